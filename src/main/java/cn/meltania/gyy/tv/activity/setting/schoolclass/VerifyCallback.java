/*
 * Handles the reply to a verification request. Code 200 makes the editor save the user info, using
 * the stored response for the editor's duty code. Any other code, or a network failure, posts
 * message 8 to the handler, and a failure also shows a busy toast.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import cn.meltania.gyy.tv.module.cache.RequestStore;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class VerifyCallback extends RequestCallBack {

	final UserInfoEditor helper;

	VerifyCallback(UserInfoEditor helper) {
		this.helper = helper;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		ToastUtil.showToast(helper.activity, "服务繁忙，请稍候再试");
		helper.handler.sendEmptyMessage(8);
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		JSONObject json = JsonUtils.parseJsonObject((String) info.result, new JSONObject());
		if ("200".equals(JsonUtils.getString(json, "code"))) {
			// The third argument is the entry RequestStore.responses holds under the same dutyCode
			// that is passed last.
			helper.saveUserInfo(helper.userName, helper.gender, (String) RequestStore.responses.get(helper.dutyCode), helper.dutyCode);
		} else {
			helper.handler.sendEmptyMessage(8);
		}
	}
}
