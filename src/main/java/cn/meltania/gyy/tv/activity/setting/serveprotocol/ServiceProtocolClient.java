/*
 * Stops the owning activity's progress animation when the WebView reports a finished page, ending
 * the animation ServiceProtocolActivity started before loading.
 */
package cn.meltania.gyy.tv.activity.setting.serveprotocol;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.meltania.gyy.tv.util.CommonUtils;

class ServiceProtocolClient extends WebViewClient {

    final ServiceProtocolActivity activity;

    ServiceProtocolClient(ServiceProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        CommonUtils.stopFrameAnimation(activity.progressView);

    }

}
