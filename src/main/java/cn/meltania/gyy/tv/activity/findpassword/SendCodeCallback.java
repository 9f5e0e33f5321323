/*
 * Handles the reply to a verification-code request. A "200" reply confirms by toast and starts the
 * countdown thread. Any other reply shows the server's "msg" in a tip dialog, if that message is
 * non-empty. The progress dialog is closed on every path.
 */
package cn.meltania.gyy.tv.activity.findpassword;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback extends RequestCallBack {

	final FindPasswordController controller;
	SendCodeCallback(FindPasswordController c) {
		this.controller = c;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		DialogHelper.dismissProgressDialog();
        ToastUtil.showToast(this.controller.activity, "链接已断开");
	}

	@Override
	public void onSuccess(ResponseInfo arg0) {
		try {
            JSONObject jsonObject = new JSONObject((String) arg0.result);
            
            if ("200".equals(JsonUtils.getString(jsonObject, "code"))) {
            	ToastUtil.showToast(controller.activity, "验证码已发送到您的手机,请查收");
                // The thread must be the fresh one GetCodeClickListener assigned; starting the
                // same Thread twice throws IllegalThreadStateException.
                controller.countdownThread.start();
            } else {
                String msg = JsonUtils.getString(jsonObject, "msg");
                // An empty or missing message means the failure passes silently, and the button
                // stays clickable because the countdown never starts.
                if (!StringUtils.isEmpty(msg)) {
                	DialogHelper.showTipDialog(this.controller.activity, "", msg, "确定", "", new SendCodeErrorListener(this));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
        	DialogHelper.dismissProgressDialog();
        }
    }

}
