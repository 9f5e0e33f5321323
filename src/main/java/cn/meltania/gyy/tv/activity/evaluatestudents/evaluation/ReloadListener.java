/*
 * Restarts from page 1 and sends a new request when the reload button is tapped.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

import android.view.View;

class ReloadListener implements View.OnClickListener {
	final EvaluateRecordFragment fragment;
	
	ReloadListener(EvaluateRecordFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.pageNo = 1;
		fragment.loadRecords();
	}
}
