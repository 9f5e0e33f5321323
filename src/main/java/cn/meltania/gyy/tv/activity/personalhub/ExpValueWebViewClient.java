/*
 * Stops the owning ExpValueActivity's progress animation once the WebView reports a finished page,
 * after the default WebViewClient handling.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.meltania.gyy.tv.util.CommonUtils;

class ExpValueWebViewClient extends WebViewClient {

	final ExpValueActivity activity;

	ExpValueWebViewClient(ExpValueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		CommonUtils.stopFrameAnimation(activity.progressView);
	}
}
