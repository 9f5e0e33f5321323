/*
 * Reacts to each finished page load in the prize WebView by stopping the progress animation. It
 * then either requests the prize data, while none has loaded, or tells the handler which tab page
 * needs its data injected.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.meltania.gyy.tv.util.CommonUtils;

class PrizeWebViewClient extends WebViewClient {
	final PrizeDetailsActivity activity;
	PrizeWebViewClient(PrizeDetailsActivity activity) {
		this.activity = activity;
	}
	@Override public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		CommonUtils.stopFrameAnimation(activity.progressView);
		if (!activity.loaded) {
			Intent intent = activity.getIntent();
			String cid = intent.getStringExtra("cid");
			activity.requestPrize(cid);
		} else {
			// Compares against the exact asset URLs used by onPrizeClick. Messages 1, 2 and 3 fill
			// the exchange list, the description and the aceeptMode text respectively.
			if ("file:///android_asset/localHtml/newExchange.html".equals(url)) {
				activity.handler.sendEmptyMessage(1);
			} else if ("file:///android_asset/localHtml/prizeExplain.html".equals(url)) {
				activity.handler.sendEmptyMessage(2);
			} else if ("file:///android_asset/localHtml/prizeGetWay.html".equals(url)) {
				activity.handler.sendEmptyMessage(3);
			}
			
		}
	}
}
