/*
 * Loads a fixed web page into a WebView and starts the progress animation first; the
 * ServiceProtocolClient set here stops it once the page finishes.
 */
package cn.meltania.gyy.tv.activity.setting.serveprotocol;

import android.os.Bundle;
import android.webkit.WebView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.util.CommonUtils;

public class ServiceProtocolActivity extends BaseActionBarActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_protocol);

        webView = (WebView) findViewById(R.id.webView_ServiceProtocol);

        loadProtocolPage();

    }

    private void loadProtocolPage() {

        CommonUtils.startFrameAnimation(progressView);

        // The client is attached before loadUrl so that its onPageFinished covers this load.
        webView.setWebViewClient(new ServiceProtocolClient(this));
        webView.loadUrl("http://admin.school-portal.example/protocol/AboutProtocolTea.html");
    }

}
