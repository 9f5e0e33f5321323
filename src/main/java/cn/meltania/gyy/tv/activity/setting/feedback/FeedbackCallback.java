/*
 * Reacts to the result of a feedback submission request. A reply with code 200 shows a success
 * toast with the formatted experience value and clears the helper's content and phone fields. Code
 * 301 opens the login screen, and any other code shows that code. A network failure or an
 * exception shows an error toast, and every path ends by dismissing the progress dialog.
 */
package cn.meltania.gyy.tv.activity.setting.feedback;

import android.content.Intent;

import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 处理请求回调
 * 
 */
class FeedbackCallback extends RequestCallBack<String> {
	final FeedbackHelper helper;
	
	FeedbackCallback(FeedbackHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showToast(helper.activity, "提交反馈信息失败，请联系客服");
		DialogHelper.dismissProgressDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		// 处理服务器返回的JSONObject类型的文本.
		try {
			JSONObject object = new JSONObject(result);
			String code = JsonUtils.getString(object, "code");
			// Codes are compared as strings, so a numeric code of 200 in the JSON only matches if
			// JsonUtils.getString turns it into "200".
			if ("200".equals(code)) {
				String experience = JsonUtils.getString(object, "experience");
				ToastUtil.showToast(helper.activity, "反馈信息提交成功" + StringUtils.formatExperience(helper.activity, experience));
				helper.contentView.setText("");
				helper.phoneView.setText("");
			} else if ("301".equals(code)) {
				ToastUtil.showToast(helper.activity, "登录信息过期，请重新登录");
				helper.activity.startActivity(new Intent(helper.activity, LoginActivity.class));
			} else {
				ToastUtil.showToast(helper.activity, "提交反馈信息失败,错误码：" + code);
			}
		} catch (Exception e) {
			ToastUtil.showToast(helper.activity, "提交反馈信息出现异常");
		} finally {
			DialogHelper.dismissProgressDialog();
		}
	}
	
}
