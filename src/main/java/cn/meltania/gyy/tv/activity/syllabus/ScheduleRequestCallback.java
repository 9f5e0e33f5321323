/*
 * Handles the reply to the schedule request sent by SyllabusActivity.requestSchedule and updates
 * the activity's view from it. A JSON body with code "200" and a non-empty "root" array is handed
 * to renderTimetable, and "301" opens LoginActivity. Every other outcome switches the scroll area
 * to empty state "6": an HTTP failure, a missing or empty root, another code, or an unparseable
 * body. Both callbacks close the progress dialog that requestSchedule opened.
 */
package cn.meltania.gyy.tv.activity.syllabus;

import android.content.Intent;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程表加载回调
 *
 */
class ScheduleRequestCallback extends RequestCallBack {

	final SyllabusActivity activity;
	
	ScheduleRequestCallback(SyllabusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String message) {
		ToastUtil.showToast(this.activity, "获取课程表内容失败，请联系管理员");
		CommonUtils.switchEmptyState(this.activity.rootView, R.id.courseTable_ScrollView, "6");
		DialogHelper.dismissProgressDialog();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		String result = (String) responseInfo.result;
		try {
			JSONObject json = new JSONObject(result);
			String code = json.getString("code");
			if ("200".equals(code)) {
				if (!json.isNull("root")) {
					JSONArray root = json.getJSONArray("root");
					if (root.length() > 0) {
						// The empty-state switch happens before rendering. Exceptions thrown
						// inside renderTimetable are caught there and never reach the catch below.
						CommonUtils.switchEmptyState(this.activity.rootView,
								R.id.courseTable_ScrollView, "7");
						this.activity.renderTimetable(root);
					} else {
						CommonUtils.switchEmptyState(this.activity.rootView,
								R.id.courseTable_ScrollView, "6");
					}
				} else {
					CommonUtils.switchEmptyState(this.activity.rootView,
							R.id.courseTable_ScrollView, "6");
				}
			} else if ("301".equals(code)) {
				// This branch leaves the empty state untouched and only starts LoginActivity. The
				// dialog is still dismissed in finally.
				ToastUtil.showToast(this.activity, "登录信息过期，请重新登录");
				this.activity.startActivity(new Intent(this.activity,
						LoginActivity.class));
			} else {
				ToastUtil.showToast(this.activity, "获取课程表内容失败，错误码："
						+ code);
				CommonUtils.switchEmptyState(this.activity.rootView,
						R.id.courseTable_ScrollView, "6");
			}
		} catch (Exception e) {
			// Reached on a malformed body or a missing "code" field, because JSONObject.getString
			// throws when the key is absent.
			CommonUtils.switchEmptyState(this.activity.rootView,
					R.id.courseTable_ScrollView, "6");
			ToastUtil.showToast(this.activity, "获取课程表内容出现异常");
		} finally {
			// Runs on every path of onSuccess, including the "301" redirect, so the dialog does
			// not stay open after a reply.
			DialogHelper.dismissProgressDialog();
		}
	}
	
}
