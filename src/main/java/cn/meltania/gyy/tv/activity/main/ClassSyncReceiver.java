/*
 * Turns any broadcast it receives into an empty message 5 on the activity's progressHandler, so
 * that handler does the actual work.
 */
package cn.meltania.gyy.tv.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClassSyncReceiver extends BroadcastReceiver {

	final MainActivity activity;
	
	ClassSyncReceiver(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent i) {
		activity.progressHandler.sendEmptyMessage(5);
	}
}
