/*
 * Exposed to page scripts as App, so a page can report its content height.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.webkit.JavascriptInterface;

class PrizeJsBridge {
	final PrizeDetailsActivity activity;
	PrizeJsBridge(PrizeDetailsActivity activity) {
		this.activity = activity;
	}
	@JavascriptInterface
	public void resize(float height) {
		// Bridge calls do not arrive on the UI thread, so the height plus 30 is posted as message
		// 4 for the handler to apply. For example, a reported height of 200 becomes 230.
		activity.handler.sendMessage(activity.handler.obtainMessage(4, 30+height));
	}
}
