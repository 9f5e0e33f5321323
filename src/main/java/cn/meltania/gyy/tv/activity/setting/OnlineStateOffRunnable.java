package cn.meltania.gyy.tv.activity.setting;

import cn.meltania.gyy.tv.activity.main.MainActivity;

class OnlineStateOffRunnable implements Runnable {
	
	final SettingBaseActivity owner;
	
	OnlineStateOffRunnable(SettingBaseActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Argument 1 matches the "1" stored for the off state; this runs off the UI thread.
		MainActivity.xmppBinder.setPresence(1); // 下线
	}
}
