/*
 * Shows the integral rules page in a WebView, with a progress animation that runs until
 * ScoreRuleWebViewClient reports the page finished.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.webkit.WebView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.util.CommonUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_score_rule)
public class ScoreRuleActivity extends BaseActionBarActivity {

	@ViewById
	WebView webView;

	private void setupWebViewClient() {
		CommonUtils.startFrameAnimation(progressView);
		webView.setWebViewClient(new ScoreRuleWebViewClient(this));
	}

	@AfterViews
	void initViews() {
		// setupWebViewClient starts the progress animation, and ScoreRuleWebViewClient stops it in
		// onPageFinished.
		webView.loadUrl("http://admin.portal.example/protocol/integralValue.html");
		setupWebViewClient();
	}

}
