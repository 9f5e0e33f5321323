/*
 * Restarts the notice list from page 1 when the reload button is tapped, emptying both lists first
 * so old rows are not kept.
 */
package cn.meltania.gyy.tv.activity.more.schoolnotice;

import android.view.View;

class ReloadClickListener implements android.view.View.OnClickListener {
	final SchoolNoticeActivity activity;

	ReloadClickListener(SchoolNoticeActivity schoolnoticeactivity) {
		super();
		activity = schoolnoticeactivity;
	}

	public void onClick(View v) {
		activity.notices.clear();
		activity.newNotices.clear();
		activity.page = 1;
		activity.requestNotices(activity.userId, activity.classId,
				activity.page);
	}
}
