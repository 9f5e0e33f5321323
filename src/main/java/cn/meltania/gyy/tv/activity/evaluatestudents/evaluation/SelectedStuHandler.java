/*
 * Keeps the selected-students grid in step with selectedStudents. Message 0 with an index removes
 * that entry, and without one it only refreshes. The adapter is built lazily with this handler, so
 * its delete taps come back here.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.activity.evaluatestudents.adapter.SelectedStuAdapter;

class SelectedStuHandler extends Handler {
	final WriteEvaluateFragment fragment;
	
	SelectedStuHandler(WriteEvaluateFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.obj != null) {
				// index is an int, so remove(int) drops by position, not by object.
				int index = Integer.valueOf(msg.obj.toString());
				fragment.selectedStudents.remove(index);
			}
			if (fragment.selectedAdapter == null) {
				fragment.selectedAdapter = new SelectedStuAdapter(
						fragment.getActivity(), fragment.selectedStudents,
						this);
				fragment.studentGrid.setAdapter(fragment.selectedAdapter);
			} else {
				fragment.selectedAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
