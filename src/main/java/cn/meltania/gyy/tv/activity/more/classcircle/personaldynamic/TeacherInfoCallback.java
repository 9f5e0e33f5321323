/*
 * Handles the response to a teacher duty request for the personal dynamic page. On code 200 it
 * copies each duty name into the page's dutyList, asks the page's handler to draw them, and then
 * starts the course request, so the progress dialog stays up across both requests. On any other
 * code, on failure or on malformed JSON, it dismisses the dialog and shows a message.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic;

import android.content.Intent;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取教师职务信息回调
 */
class TeacherInfoCallback extends RequestCallBack {

	final PersonalDynamicPage page;

	TeacherInfoCallback(PersonalDynamicPage personaldynamicpage) {
		page = personaldynamicpage;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		ToastUtil.showToast(page.activity, "链接已断开，请联系管理员");
		DialogHelper.dismissProgressDialog();
		// Switches the personCircle_LL area to its empty state, using the same "6" argument as the
		// other error paths.
		CommonUtils.switchEmptyState(page.rootView, R.id.personCircle_LL, "6");
	}

	@Override
	public void onSuccess(ResponseInfo responseinfo) {
		String result = (String) responseinfo.result;

		try {
			JSONObject jsonObject = new JSONObject(result);
			// getString throws JSONException when code is absent, and that case falls to the catch
			// block below.
			String code = jsonObject.getString("code");
			if ("200".equals(code)) {
				// 获取该教师职务信息
				if (!jsonObject.isNull("root")) {
					JSONObject root = jsonObject.getJSONObject("root");
					// A root without a duty array also throws here and is reported as a parsing
					// error.
					JSONArray dutyArray = root.getJSONArray("duty");
					// Message 2 is sent only when at least one duty was added; an empty array or a
					// null root skips the message, but the course request still follows.
					if (dutyArray.length() > 0) {
						for (int index = 0; index < dutyArray.length(); index++) {
							JSONObject dutyObject = dutyArray
									.getJSONObject(index);
							String dutyName = JsonUtils.getString(dutyObject,
									"dutyName");
							// Names are appended to the shared list without replacing earlier
							// entries.
							page.dutyList.add(dutyName);
						}
						// 更新UI
						page.handler.sendEmptyMessage(2);
					}
				}
				// 获取教师所授课程
				page.requestTeacherCourses();
			} else if ("301".equals(code)) {
				// 登录过期，需要重新登录
				DialogHelper.dismissProgressDialog();
				ToastUtil.showToast(page.activity, "登录信息过期，请重新登录");
				// This branch opens the login screen but leaves the page's content area unchanged,
				// unlike the other error paths.
				Intent intent = new Intent(page.activity, LoginActivity.class);
				page.activity.startActivity(intent);
			} else {
				ToastUtil.showToast(page.activity, "获取老师职务失败，错误码:" + code);
				DialogHelper.dismissProgressDialog();
				CommonUtils.switchEmptyState(page.rootView,
						R.id.personCircle_LL, "6");
			}
		} catch (JSONException e) {
			DialogHelper.dismissProgressDialog();
			ToastUtil.showToast(page.activity, "获取教师职务信息出现异常");
			CommonUtils.switchEmptyState(page.rootView, R.id.personCircle_LL,
					"6");
		}
	}
}
