/*
 * Handles the reply to a submitted report. Code 200 shows a success toast and finishes the
 * activity, 301 shows an expired-login toast and opens LoginActivity, and any other code is shown
 * in a toast. A network failure or an unparsable reply also ends in a toast.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.content.Intent;

import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitCallback extends RequestCallBack {

	final UserInfoEditor helper;

	SubmitCallback(UserInfoEditor helper) {
		this.helper = helper;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		DialogHelper.dismissProgressDialog();
		ToastUtil.showToast(helper.activity, "提交报错信息失败，请联系管理员");
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		String json = (String) info.result;
		try {
			// getString throws when "code" is absent, so such a reply lands in the exception toast
			// and not the error-code one.
			String code = new JSONObject(json).getString("code");
			if ("200".equals(code)) {
				ToastUtil.showToast(helper.activity, "操作成功,请耐心等待审核");
				helper.activity.finish();
			} else if ("301".equals(code)) {
				// Session expired: send the user back to the login screen
				ToastUtil.showToast(helper.activity, "登录信息过期，请重新登录");
				helper.activity.startActivity(new Intent(helper.activity, LoginActivity.class));
			} else {
				ToastUtil.showToast(helper.activity, "提交报错信息失败，错误码：" + code);
			}
		} catch (JSONException e) {
			ToastUtil.showToast(helper.activity, "提交报错信息出现异常");
		} finally {
			// Runs for every reply that reaches onSuccess, so the progress dialog closes even
			// after finish or after the login screen is started.
			DialogHelper.dismissProgressDialog();
		}
	}
}
