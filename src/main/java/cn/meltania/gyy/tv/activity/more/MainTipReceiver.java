/*
 * Receives the maintip broadcast that MoreActivity registers for and passes it to the activity's
 * tipHandler as message 0, which refreshes the tip dots.
 */
package cn.meltania.gyy.tv.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainTipReceiver extends BroadcastReceiver {

	final MoreActivity activity;

	MainTipReceiver(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.tipHandler.sendEmptyMessage(0);
	}
}
