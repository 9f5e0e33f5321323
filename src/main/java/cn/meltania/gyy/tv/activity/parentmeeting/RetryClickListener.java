/*
 * Tap handler for the empty-state layout that requests the first page of meetings again.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final MeetingListHandler handler;

	RetryClickListener(MeetingListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.controller.loadPage(1);
	}
}
