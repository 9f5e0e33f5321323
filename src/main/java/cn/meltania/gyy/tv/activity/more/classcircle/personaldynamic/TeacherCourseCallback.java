/*
 * Handles the teacher-course response. On code "200" it adds the first character of every value
 * under "root" to the page's courseList, sends message 3 to the page handler and then requests the
 * dynamic list. Code "301" opens LoginActivity. Other codes and JSON errors show a toast and close
 * the progress dialog, and a network failure also switches the page to an empty state.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic;

import android.content.Intent;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.module.dto.KeyValue;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取教师所授课程回调
 */
class TeacherCourseCallback extends RequestCallBack {

	final PersonalDynamicPage page;

	TeacherCourseCallback(PersonalDynamicPage personaldynamicpage) {
		page = personaldynamicpage;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		DialogHelper.dismissProgressDialog();
		ToastUtil.showToast(page.activity, "链接已断开,请联系管理员");
		CommonUtils.switchEmptyState(page.rootView, R.id.personCircle_LL, "7");
	}

	@Override
	public void onSuccess(ResponseInfo responseinfo) {
		String result = (String) responseinfo.result;

		try {
			JSONObject jsonObject = new JSONObject(result);
			// A missing "code" makes getString throw JSONException, which is handled by the catch
			// below.
			String code = jsonObject.getString("code");
			if ("200".equals(code)) {
				// 获取教师所授课程
				if (!jsonObject.isNull("root")) {
					JSONObject root = jsonObject.getJSONObject("root");
					Iterator keysIterator = root.keys();
					while (keysIterator.hasNext()) {
						KeyValue kv = new KeyValue();
						String key = (String) keysIterator.next();
						// Only the first character is kept, so a value "Math" adds "M".
						String course = root.getString(key).substring(0, 1);
						page.courseList.add(course);
					}
					// Sent once after the loop, so the message follows all of the course
					// additions.
					page.handler.sendEmptyMessage(3);
				}
				// 获取个人动态信息
				page.requestDynamicList();

			} else if ("301".equals(code)) {
				// 登录过期，需要重新登录
				ToastUtil.showToast(page.activity, "登录信息过期，请重新登录");
				DialogHelper.dismissProgressDialog();
				Intent intent = new Intent(page.activity, LoginActivity.class);
				page.activity.startActivity(intent);

			} else {
				// 业务码，提示
				ToastUtil.showToast(page.activity, "获取教师课程失败，错误码:" + code);
				DialogHelper.dismissProgressDialog();
			}

		} catch (JSONException e) {
			ToastUtil.showToast(page.activity, "获取课程信息出现异常");
			DialogHelper.dismissProgressDialog();
		}
	}
}
