package cn.meltania.gyy.tv.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TipBroadcastReceiver extends BroadcastReceiver {
	
	final SettingBaseActivity owner;
	
	TipBroadcastReceiver(SettingBaseActivity owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Posts to the owner's handler instead of refreshing directly, so the dot update runs
		// through the handler's queue.
		owner.handler.sendEmptyMessage(0);
	}
}
