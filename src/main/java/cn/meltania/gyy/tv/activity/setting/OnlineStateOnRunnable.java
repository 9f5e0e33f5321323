package cn.meltania.gyy.tv.activity.setting;

import cn.meltania.gyy.tv.activity.main.MainActivity;

class OnlineStateOnRunnable implements Runnable {
	
	final SettingBaseActivity owner;
	
	OnlineStateOnRunnable(SettingBaseActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Argument 0 matches the "0" stored for the on state; this runs off the UI thread.
		MainActivity.xmppBinder.setPresence(0); // 上线
	}
}
