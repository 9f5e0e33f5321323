/*
 * Handles the reply to a verification code request for NewPhoneStep. Only code 200 shows a "sent"
 * toast and starts the countdown that keeps the button unclickable. Any other code is reported as
 * the number already existing, and a network failure is reported as a connection error.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理验证码请求回调
 * 
 */
class GetCodeCallback extends RequestCallBack<String> {
	final NewPhoneStep step;
	
	GetCodeCallback(NewPhoneStep step) {
		this.step = step;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showToast(step.activity, "网络连接失败");
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			JSONObject object = new JSONObject(result);
			String code = JsonUtils.getString(object, "code");
			if ("200".equals(code)) {
				ToastUtil.showToast(step.activity, "验证码发送成功,请及时查看");
				step.startCountdown();
			} else {
				ToastUtil.showToast(step.activity, "该手机号已存在");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
