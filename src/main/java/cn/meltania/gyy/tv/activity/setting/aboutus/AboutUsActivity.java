/*
 * Shows a single web page in a WebView with JavaScript turned on, loaded as soon as the activity
 * is created.
 */
package cn.meltania.gyy.tv.activity.setting.aboutus;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

/**
 * 关于我们
 * @className: AboutUsActivity
 * */
public class AboutUsActivity extends BaseActionBarActivity{
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_aboutus);
		//关于我们
		WebView mWebView = (WebView)findViewById(R.id.webView_aboutUS);
		
        WebSettings websettings = mWebView.getSettings();
        websettings.setJavaScriptEnabled(true); //启用JavaScript
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        	// removeJavascriptInterface only exists from API 11, hence the version check and the
        	// NewApi suppression on onCreate; it drops the interface registered under that name
        	// from the page's reach.
        	mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
		String url4aboutUs = "http://admin.appserver.example/protocol/AboutTeacher.html#1.6.1";
        mWebView.loadUrl(url4aboutUs);
	}
}
