/*
 * Handles the reply to a password reset request. A failed request shows a disconnect toast. Code
 * "200" shows success and closes the activity. Codes "206" and "208" open tip dialogs for a wrong
 * or an expired verification code. Any other code shows nothing.
 */
package cn.meltania.gyy.tv.activity.findpassword;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback extends RequestCallBack {

	final FindPasswordController controller;
	ResetPasswordCallback(FindPasswordController c) {
		this.controller = c;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		ToastUtil.showToast(this.controller.activity, "网络链接已断开");
		DialogHelper.dismissProgressDialog();
	}

	@Override
	public void onSuccess(ResponseInfo arg0) {
		try {
            // A body that is not valid JSON throws a JSONException, which is only logged. The
            // finally block still closes the progress dialog.
            JSONObject jsonObject = new JSONObject((String) arg0.result);
            String code = JsonUtils.getString(jsonObject, "code");
            
            if ("200".equals(code)) {
            	ToastUtil.showToast(this.controller.activity, "修改成功");
                // Finishing the activity ends the recovery flow, so the user goes back to the
                // previous screen.
                this.controller.activity.finish();
            } else if ("206".equals(code)) {
            	DialogHelper.showTipDialog(this.controller.activity, "", "验证码验证出错！请输入正确的验证吗", "", "", new VerifyCodeErrorListener(this));
            } else if ("208".equals(code)) {
            	DialogHelper.showTipDialog(this.controller.activity, "", "验证码失效", "", "", new VerifyCodeExpiredListener(this));
            } 
        } catch (JSONException e) {
        	e.printStackTrace();
        } finally {
        	DialogHelper.dismissProgressDialog();
        }
	}

}
