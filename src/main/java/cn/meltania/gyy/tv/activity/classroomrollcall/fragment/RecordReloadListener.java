/*
 * Reload button handler that restarts record loading from page 1 of RecordFragment.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall.fragment;

import android.view.View;

class RecordReloadListener implements View.OnClickListener {

	final RecordFragment fragment;

	RecordReloadListener(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.pageNo = 1;
		fragment.loadRecords();
	}

}
