/*
 * Shows the experience-value explanation page in a WebView, with a progress animation that runs
 * until the page finishes loading.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.webkit.WebView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.util.CommonUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 等级中的：经验值说明
 * 
 */
@EActivity(R.layout.activity_exp_value)
public class ExpValueActivity extends BaseActionBarActivity {

	@ViewById
	WebView webView;

	private void setupWebViewClient() {
		CommonUtils.startFrameAnimation(progressView);
		webView.setWebViewClient(new ExpValueWebViewClient(this));
	}

	@AfterViews
	void initViews() {
		// setupWebViewClient starts the progress animation, and ExpValueWebViewClient stops it in
		// onPageFinished.
		webView.loadUrl("http://admin.portal.example/protocol/experienceValue.html");
		setupWebViewClient();
	}

}
