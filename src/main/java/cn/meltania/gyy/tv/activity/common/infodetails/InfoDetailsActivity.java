/*
 * Builds the article detail screen. It inflates the layout, creates fresh data with its defaults,
 * and gathers the title bar views from the base activity and the web view and comment views from
 * the layout. It then hands them all to an InfoDetailsPresenter and starts loading.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

/**
 * 资讯详情界面的Activity
 */

public class InfoDetailsActivity extends BaseActionBarActivity {
    private InfoDetailsPresenter presenter;
    private InfoDetailsData data;
    private View contentView;

    /**
     * Must run after setContentView, because setupViews looks views up by id in the inflated
     * layout.
     */
    private void initData() {
        data = new InfoDetailsData();
        setupViews();
    }

    @SuppressLint("NewApi")
    private void setupViews() {
        // titleText, rightContainer, rightIcon and progressView are not declared here, so they
        // come from BaseActionBarActivity.
        TextView titleText = this.titleText;
        LinearLayout rightContainer = this.rightContainer;
        ImageView rightIcon = this.rightIcon;

        ImageView progressView = this.progressView;

        WebView webView = (WebView) findViewById(R.id.commonInfoDetails_webview);
        // JavaScript is on and the cache is off, so each load fetches the page again rather than
        // reusing a stored copy.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // removeJavascriptInterface exists only from API 11, hence the version check and the
        // NewApi suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        Button reloadButton = (Button) findViewById(R.id.button_reload);
        LinearLayout evaluateLayout = (LinearLayout) findViewById(R.id.infodetails_evaluate_prompt_ll);
        ImageView stowIcon = (ImageView) findViewById(R.id.infodetails_evaluate_iv_stow);
        TextView evaluatePrompt = (TextView) findViewById(R.id.infodetails_evaluate_tv_prompt);

        presenter = new InfoDetailsPresenter(this, data, contentView, titleText, webView, reloadButton,
                evaluateLayout, evaluatePrompt, stowIcon, rightContainer, rightIcon, progressView);
        presenter.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_info_details, null);
        this.setContentView(contentView);
        initData();
    }
}
