/*
 * Timer task that checks the shared xmppBinder status on each run. Status 1 opens
 * ParentMeetingActivity, status 0 shows a waiting toast, and any other value shows the same toast
 * and asks the binder to reconnect.
 */
package cn.meltania.gyy.tv.activity.main;

import android.content.Intent;

import cn.meltania.gyy.tv.activity.parentmeeting.ParentMeetingActivity;

import java.util.Timer;
import java.util.TimerTask;

class ConnectionCheckTask extends TimerTask {

	final MainActivity activity;
	
	private final Timer timer;
	
	ConnectionCheckTask(MainActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}
	
	@Override
	public void run() {
		
		if (MainActivity.xmppBinder.getStatus() == 1) {
			// Cancelling the timer stops all later runs, so the meeting screen is started only
			// once per timer. The current run still completes.
			timer.cancel();
			activity.startActivity(new Intent(activity, ParentMeetingActivity.class));
		} else if (MainActivity.xmppBinder.getStatus() == 0) {
			activity.showToast("\u8fde\u63a5\u4e2d,\u8bf7\u7a0d\u5019");
		} else {
			activity.showToast("\u8fde\u63a5\u4e2d,\u8bf7\u7a0d\u5019");
			MainActivity.xmppBinder.reconnect();
		}
	}
}
