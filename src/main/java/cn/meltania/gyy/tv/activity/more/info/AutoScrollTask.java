/*
 * Timer task that advances the host's banner index by one, then posts message 0 so the host's
 * handler shows that page.
 */
package cn.meltania.gyy.tv.activity.more.info;

import java.util.TimerTask;

/**
 * 轮播图自动轮播定时器
 */
class AutoScrollTask extends TimerTask {
	final InfoListController host;

	AutoScrollTask(InfoListController host) {
		this.host = host;
	}

	@Override
	public void run() {
		InfoListController controller = this.host;
		controller.currentBanner = controller.currentBanner + 1;
		this.host.handler.sendEmptyMessage(0);
	}
}
