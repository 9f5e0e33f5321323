/*
 * Close button of the connection-error dialog: finishes the controller's activity, leaving the
 * meeting list screen.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
	final MeetingListController controller;

	FinishClickListener2(MeetingListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.activity.finish();
	}
}
