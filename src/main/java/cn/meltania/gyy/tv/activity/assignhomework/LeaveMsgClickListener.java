/*
 * Forwards clicks on the send button to the activity's onSendClick, which checks the view id
 * before sending.
 */
package cn.meltania.gyy.tv.activity.assignhomework;

import android.view.View;

class LeaveMsgClickListener implements View.OnClickListener {
	final LeaveMsgDetailsActivity_ activity;
	
	LeaveMsgClickListener(LeaveMsgDetailsActivity_ activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.onSendClick(view);
	}
}
