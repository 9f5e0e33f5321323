/*
 * Receives the outcome of one notice-list HTTP request and applies it to the SchoolNoticeActivity
 * it holds, reading and writing that activity's package-private fields directly. A response whose
 * code is 200 hands the parsed JSON to parseNotices. A 301 sends the user to the login screen, and
 * any other code or an unparsable body switches the list area to an empty state and shows a toast.
 * Every path ends by stopping the progress animation and finishing the pull-to-refresh gesture.
 */
package cn.meltania.gyy.tv.activity.more.schoolnotice;

import android.content.Intent;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class NoticeRequestCallback extends RequestCallBack {
	final SchoolNoticeActivity activity;

	public void onFailure(HttpException httpexception, String s) {
		// A page that brought no notices is asked for again by the next pull-up.
		if (activity.newNotices.isEmpty() && activity.page > 1)
			activity.page--;
		CommonUtils.stopFrameAnimation(activity.progressView);
		activity.listView.onRefreshComplete();
		CommonUtils.switchEmptyState(activity.rootView,
				R.id.schoolnotice_noticelist_listView, "5");
	}

	public void onSuccess(ResponseInfo responseinfo) {
		String s = (String) responseinfo.result;
		try {
			JSONObject jsonobject = new JSONObject(s);
			String s1 = jsonobject.getString("code");
			if ("200".equals(s1)) {
				activity.parseNotices(jsonobject);
				// This return, like the other two, still runs the finally block, so the page check
				// there sees newNotices after parseNotices has filled it.
				return;
			} else if ("301".equals(s1)) {
				ToastUtil.showToast(activity, "登录信息过期，请重新登录");
				activity.startActivity(new Intent(activity, LoginActivity.class));
				return;
			} else {
				CommonUtils.switchEmptyState(activity.rootView,
						R.id.schoolnotice_noticelist_listView, "6");
				ToastUtil.showToast(activity, (new StringBuilder())
						.append("获取学校通知列表失败，错误码：").append(s1).toString());
				return;
			}
		} catch (JSONException jsonexception) {
			CommonUtils.switchEmptyState(activity.rootView,
					R.id.schoolnotice_noticelist_listView, "6");
			ToastUtil.showToast(activity, "获取学校通知列表出现异常");
		} finally {
			// For example, if page 3 produced no rows, page drops back to 2, so the next pull-up
			// requests page 3 again.
			if (activity.newNotices.isEmpty() && activity.page > 1)
				activity.page--;
			CommonUtils.stopFrameAnimation(activity.progressView);
			activity.listView.onRefreshComplete();
		}
		return;
	}

	NoticeRequestCallback(SchoolNoticeActivity schoolnoticeactivity) {
		super();
		activity = schoolnoticeactivity;
	}
}
