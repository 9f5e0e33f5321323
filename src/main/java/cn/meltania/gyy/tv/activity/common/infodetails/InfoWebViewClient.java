/*
 * Stops the loading animation once a page finishes and, for articles of type 3 only, shows the
 * comment bar.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.meltania.gyy.tv.util.CommonUtils;

class InfoWebViewClient extends WebViewClient {
    final InfoDetailsPresenter presenter;

    InfoWebViewClient(InfoDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    //  页面加载完之后
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        CommonUtils.stopFrameAnimation(presenter.progressView);
        // 资讯页面显示评论栏
        if (presenter.data.getType() == 3) {
            presenter.evaluateLayout.setVisibility(View.VISIBLE);
        }
    }
}
