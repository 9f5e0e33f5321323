/*
 * Startup work for the activity: creates an UpdateChecker that reports through progressHandler,
 * starts its version check, and then binds the XMPP service.
 */
package cn.meltania.gyy.tv.activity.main;

import cn.meltania.gyy.tv.activity.setting.update.UpdateChecker;

class MainInitRunnable implements Runnable {

	final MainActivity activity;
	
	MainInitRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		// 检测软件更新
		activity.updateChecker = new UpdateChecker(activity, activity.progressHandler);
		activity.updateChecker.checkVersion();
		
		// 绑定后台服务
		activity.bindXmppService();
	}
}
