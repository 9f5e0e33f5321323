/*
 * Handler that, on message 0, moves the banner pager to the host's current index, first wrapping
 * that index to 0 once it reaches the banner count.
 */
package cn.meltania.gyy.tv.activity.more.info;

import android.os.Handler;
import android.os.Message;

/**
 * 轮播图Handler
 */
class BannerHandler extends Handler {
	final InfoListController host;

	BannerHandler(InfoListController host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// With 3 banners, the timer raises index 2 to 3, which becomes page 0 here.
			if (this.host.currentBanner == this.host.bannerList.size()) {
				this.host.currentBanner = 0;
			}

			this.host.viewPager.setCurrentItem(this.host.currentBanner);
		}

	}
}
