/*
 * Handles the reload button. With a network connection it reruns the user and schedule load;
 * otherwise it switches the course table area to empty state "5", the same branch initViews takes
 * when offline.
 */
package cn.meltania.gyy.tv.activity.syllabus;

import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.CommonUtils;

/**
 * 按钮重新加载点击事件
 *
 */
class ReloadClickListener implements android.view.View.OnClickListener {

	final SyllabusActivity activity;
	
	ReloadClickListener(SyllabusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(this.activity)) {
			activity.loadUserAndSchedule();
		} else {
			CommonUtils.switchEmptyState(activity.rootView, R.id.courseTable_ScrollView, "5");
		}
	}
}
