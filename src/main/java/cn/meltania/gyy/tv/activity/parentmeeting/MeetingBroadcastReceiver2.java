/*
 * Relays broadcasts carrying "type" and "msg" extras to the activity's meeting list handler; only
 * type "meeting" is forwarded, as a what-0 message whose obj is the msg string.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.meltania.gyy.tv.util.Logger;

class MeetingBroadcastReceiver2 extends BroadcastReceiver {
	final MeetingListActivity activity;

	MeetingBroadcastReceiver2(MeetingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getStringExtra("msg");
		String type = intent.getStringExtra("type");
		
		Logger.debug("MeetingListActivity" + " MyReceiveBroadCast",
				"receive message type:" + type + ";msg:" + msg);
		// Nothing is sent until the activity has a loader with a handler, so broadcasts arriving
		// earlier are only logged.
		if (activity.meetingListLoader != null && activity.meetingListLoader.handler != null) {
			Message message = activity.meetingListLoader.handler.obtainMessage();
			if ("meeting".equals(type)) {// 会议
				message.what = 0;
				message.obj = msg;
				activity.meetingListLoader.handler.sendMessage(message);
			}
		}

	}
}
