/*
 * Shows one prize: its image, name, sketch, points cost and struck-through market price, above a
 * WebView whose tabs load local HTML pages. The first page that finishes loading triggers
 * requestPrize with the cid from the intent. The reply flows through PrizeDetailCallback into
 * PrizeDetailsHandler, which calls fillPrize, and showPrize then injects the description into the
 * page. Once loaded is true, each later tab load makes PrizeWebViewClient send the message that
 * injects that tab's data. The prize values live in a ContactInfo, mapped field by field in
 * fillPrize.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.module.dto.ContactInfo;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 奖品详情页面
 */
@EActivity(R.layout.activity_prize_details)
public class PrizeDetailsActivity extends BaseActionBarActivity {
	//页面控件
	@ViewById RadioGroup radioGroup;
	@ViewById RadioButton explainRadio,getWayRadio,newExchangeRadio;
	@ViewById Button exchangeButton;
	/**
	 * Holds the prize as fillPrize maps it. It is created in initViews, so onPrizeClick and the
	 * handler can rely on the object existing only after that point.
	 */
	ContactInfo prize;
	/**
	 * Set by PrizeDetailCallback after a reply with code 200; while it is false, every finished
	 * page load requests the prize details.
	 */
	boolean loaded;
	//奖品信息控件
	@ViewById ImageView prizeImage;
	@ViewById TextView prizeNameText,prizeDesText,prizeScoreText,prizePriceText;
	//奖品说明等网页内容控件
	@ViewById WebView webView;
	/**
	 * Receives messages 0 to 4 from PrizeDetailCallback, PrizeWebViewClient, showPrize and the
	 * JavaScript bridge.
	 */
	Handler handler = new PrizeDetailsHandler(this);
	
	//数据更新显示
	private void showPrize(ContactInfo goods) {
		// The ContactInfo fields are used as fillPrize sets them: address holds the image URL,
		// title the name, city the sketch, phone the points cost and email the market price.
		ImageLoaderHelper.loadScaledImage(this, goods.getAddress(), ImageLoaderHelper.defaultOptions, prizeImage);
		prizeNameText.setText(goods.getTitle());
		prizeDesText.setText(goods.getCity());
		prizeScoreText.setText("积分 "+goods.getPhone());
		
		String marketPriceText = "市场价 ￥"+goods.getEmail();
		SpannableStringBuilder spanString = new SpannableStringBuilder(marketPriceText);
		// The strikethrough covers the whole label, so a market price of 99 strikes through both
		// the prefix and the number.
		spanString.setSpan(new StrikethroughSpan(), 0, marketPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		prizePriceText.setText(spanString);
		//设置兑换按钮信息
		String stateId = goods.getPostcode();
		// State 1 turns the button into an active exchange button and state 0 into an ended one;
		// any other value leaves its look unchanged.
		if ("1".equals(stateId)) {
			exchangeButton.setText("立即兑换");
			exchangeButton.setBackgroundColor(getResources().getColor(R.color.yellow));
		} else if("0".equals(stateId)) {
			exchangeButton.setText("已结束");
			exchangeButton.setBackgroundColor(getResources().getColor(R.color.gray_textColorB));
		}
		// Message 2 passes commodityDesc to the explain page's script function.
		handler.sendEmptyMessage(2);
	}
	
	//填充奖品信息
	void fillPrize(JSONArray exList, JSONObject info) {
		// Each JSON key goes into a ContactInfo field that onPrizeClick and the handler read back
		// through the matching getter; for example, stateId is read through getPostcode.
		prize.setName(JsonUtils.getString(info, "cid"));
		prize.setPostcode(JsonUtils.getString(info, "stateId"));
		prize.setAddress(JsonUtils.getString(info, "commodityImageUrl"));
		prize.setTitle(JsonUtils.getString(info, "name"));
		prize.setCity(JsonUtils.getString(info, "commoditySketch"));
		prize.setPhone(JsonUtils.getString(info, "consumeIntegral"));
		prize.setEmail(JsonUtils.getString(info, "marketPrice"));
		//填充附加的字符串
		prize.setCountry(JsonUtils.getString(info, "commodityDesc"));
		// The exchange list is kept as JSON text, so message 1 can pass it into the page script as
		// an array literal.
		prize.setTag(exList.toString());
		prize.setRemark(JsonUtils.getString(info, "aceeptMode"));
		showPrize(prize);
	}
	//加载页面
	private void loadWebPage(String uri) {
		// Every page load starts the progress animation and installs a fresh PrizeWebViewClient,
		// whose onPageFinished stops the animation again.
		CommonUtils.startFrameAnimation(progressView);
		webView.setWebViewClient(new PrizeWebViewClient(this));
		webView.loadUrl(uri);
	}
	//网络请求
	final void requestPrize(String cid) {
		if (!CommonUtils.isNetworkAvailable(this)) {
			ToastUtil.showToast(this, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u8bbe\u7f6e");
			return;
		}
		String requestUrl = "https://jf.points-mall.example/jfws/json/mallitg/commodity?t="+System.currentTimeMillis();
		String token = PreferenceStore.getInstance().getString(this, "token");
		Map<String, String> params = new HashMap<String, String>();
		params.put("cid", cid);
		// The animation started here is stopped by PrizeDetailCallback on both success and
		// failure.
		CommonUtils.startFrameAnimation(progressView);
		HttpHelper.REQUEST_OBJ.getWithToken(requestUrl, token, params, new PrizeDetailCallback(this));
	}
	
	//处理页面点击事件
	@Click({R.id.rbPrizeExplain, R.id.rbGetWay, R.id.rbNewExchange, R.id.btnPrizeExchange})
	void onPrizeClick(View v) {
		// Each of the three tab buttons loads its local HTML page. The exchange button opens the
		// exchange dialog only while the state id is 1; any other value leaves the click without
		// effect.
		switch (v.getId()) {
		case R.id.rbPrizeExplain:
			loadWebPage("file:///android_asset/localHtml/prizeExplain.html");
			break;
		case R.id.rbGetWay:
			loadWebPage("file:///android_asset/localHtml/prizeGetWay.html");
			break;
		case R.id.rbNewExchange:
			loadWebPage("file:///android_asset/localHtml/newExchange.html");
			break;
		case R.id.btnPrizeExchange:
			String stateId = prize.getPostcode();
			if ("1".equals(stateId)) {
				CommonUtils.showExchangeDialog(this, prize);
			} else if("0".equals(stateId)) {
				
			}
			break;
		default:
			break;
		}
	}
	
	//页面初始化
	@SuppressLint("NewApi")
	@AfterViews void initViews() {
		// The prize object must exist before the first page finishes loading, because that event
		// triggers requestPrize and the reply fills this object.
		prize = new ContactInfo();
		//初始化WebView
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new PrizeJsBridge(this), "App");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// removeJavascriptInterface exists from API 11 onward, which is why it is gated here
			// and why NewApi is suppressed on this method.
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		// Loading the explain page starts the chain: its onPageFinished calls requestPrize because
		// loaded is still false.
		loadWebPage("file:///android_asset/localHtml/prizeExplain.html");
	}

}
