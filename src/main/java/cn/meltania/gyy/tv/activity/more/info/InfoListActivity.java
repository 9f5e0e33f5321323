/*
 * Shows information channels as a horizontally scrolling tab strip under a custom action bar. On
 * create it builds the action bar, which supplies the loading image. It then sets the content and
 * requests the channel list for the parent channel id passed in the intent. setupTabs sizes the
 * indicator, adds one tab per title and creates an InfoListController for the current tab, giving
 * it the first channel's id. The timer created here is shared with that controller and cancelled
 * in onDestroy.
 */
package cn.meltania.gyy.tv.activity.more.info;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ScreenUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class InfoListActivity extends android.support.v7.app.ActionBarActivity{

	/**
	 * This is an index into titles; it starts at 0, which is the tab addTabViews highlights.
	 */
	int currentTab = 0;
	int tabWidth;
	private int screenWidth;
	protected HorizontalScrollView tabScroll;
	protected LinearLayout tabContainer;
	protected ArrayList titles;
	protected List channelItems = null;
	protected ImageView indicator;
	protected List tabViews;
	private Button reloadButton;
	Timer refreshTimer;
	private String title = "";
	ImageView loadingView;
	private View contentView;
	InfoListController contentLoader = null;
	
	private void initViews(){
		// A Timer runs its own background thread, which is why onDestroy cancels it.
		refreshTimer = new Timer();
		titles = new ArrayList();
		tabViews = new ArrayList();
		channelItems = new ArrayList();
		tabScroll = (HorizontalScrollView) findViewById(R.id.hsv_new_view);
		reloadButton = (Button) findViewById(R.id.button_reload);
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		// The lists are created before the request starts, since the tabs are later built from
		// titles and channelItems.
		loadChannels();
	}
	final void setupTabs(){
		tabContainer = (LinearLayout) findViewById(R.id.hsv_content);
		indicator = (ImageView) findViewById(R.id.img1);
		screenWidth = ScreenUtils.getScreenWidth(this);
		
		// Up to four tabs share the full screen width; with more, each gets a quarter and the
		// strip scrolls. For example, a width of 1080 with 6 titles gives 270. A width of 1000
		// with 3 titles gives 1000/3 = 333 by integer division, and adding 0.5 then truncating
		// keeps 333.
		if (titles.size() > 4) {
			tabWidth = (int) ((screenWidth /4.0) + 0.5f);
		} else {
			tabWidth = (int)((screenWidth /  titles.size()) + 0.5f);
		}
		// The indicator under the tabs is as wide as one tab.
		indicator.getLayoutParams().width = tabWidth;

		addTabViews();
		
		// titles must hold at least one entry here, because currentTab indexes it and the width
		// above divides by its size.
		contentLoader = new InfoListController(this, (String) titles.get(currentTab),loadingView,refreshTimer);
		if (channelItems != null && channelItems.size() > 0) {
			// Only the first channel's id is used, matching currentTab 0; an empty id leaves the
			// controller's type id unset.
			String channelId = JsonUtils.getString((JSONObject)channelItems.get(0), "id");
			if (!StringUtils.isEmpty(channelId)) {
				contentLoader.setTypeId(channelId);
			}
		}
	}
	final void loadChannels(){
		// Without a network no request is made: the tab strip and list are hidden and the
		// no-network view is shown instead.
		if (!CommonUtils.isNetworkAvailable(this)) {
			tabScroll.setVisibility(View.GONE);
			findViewById(R.id.infolist_PullToRefreshScrollView).setVisibility(View.GONE);
			findViewById(R.id.ll_no_net).setVisibility(View.VISIBLE);
		}else{
			tabScroll.setVisibility(View.VISIBLE);
			// The timestamp query parameter makes each request URL distinct.
			String getChannelUrl = "https://admin.schoolportal.example/ws/json/cms/expTypeList" + "?t=" + System.currentTimeMillis();
			String parentId = getIntent().getStringExtra("channelId");
			String token = PreferenceStore.getInstance().getString(this, "token");
			Map params = new HashMap();
			params.put("pId", parentId);
			// The animation plays on the action bar image assigned in setupActionBar, so that
			// method must have run first.
			CommonUtils.startFrameAnimation(loadingView);
			HttpHelper.REQUEST_OBJ.getWithToken(getChannelUrl, token, params, new ChannelListCallback(this));
		}
	}
	private void addTabViews(){
		for (int i = 0; i < titles.size(); i++) {
			RelativeLayout relativeLayout = new RelativeLayout(this);
			TextView tv = new TextView(this);
			tv.setText((CharSequence) titles.get(i));
			tv.setTextSize(18);
			// The first tab starts out selected, with blue text at size 20; all the others are
			// gray at size 18.
			if (i == 0) {
				tv.setTextColor(getResources().getColor(R.color.blue_main));
				tv.setTextSize(20);
			} else {
				tv.setTextColor(getResources().getColor(R.color.gray_text));
			}
			tabViews.add(tv);
			RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
			relativeLayout.addView(tv, layoutparams);
			// This uses the same width rule as setupTabs, so each tab cell matches the indicator
			// width.
			if (titles.size() > 4) {
				tabContainer.addView(relativeLayout, (int) ((screenWidth / 4) + 0.5f), ScreenUtils.dpToPx(this, 50.0F));
			} else {
				tabContainer.addView(relativeLayout, (int) (screenWidth / titles.size() + 0.5f),ScreenUtils.dpToPx(this, 50.0F));
			}
			// The tab index is stored as the view's tag, so the listener shared by all tabs has it
			// at hand.
			relativeLayout.setTag(i);
			relativeLayout.setOnClickListener(new ChannelTabClickListener(this));
		}
	}

	protected void setupActionBar(int resId) {
		android.support.v7.app.ActionBar actionBar;
		// The action bar title is taken from the intent's "title" extra.
		title = getIntent().getStringExtra("title");
		LayoutInflater inflater = getLayoutInflater();
		View actionbarRight = inflater.inflate(resId,null);
		ImageView right = (ImageView) actionbarRight.findViewById(R.id.actionbar_iv_right);
		loadingView = (ImageView) actionbarRight.findViewById(R.id.ivAcbProgress);
		LinearLayout actionbarRightLayout = (LinearLayout) actionbarRight.findViewById(R.id.actionbar_ll_right);
		actionbarRightLayout.setVisibility(View.VISIBLE);
		right.setImageResource(R.drawable.icon_search_white);
		actionbarRight.findViewById(R.id.actionbar_ll_left).setOnClickListener(new BackClickListener(this));
		actionbarRightLayout.setOnClickListener(new SearchClickListener(this));
		TextView titleTV = (TextView) actionbarRight.findViewById(R.id.actionbar_tv_title);
		titleTV.setText(title);
		actionBar = getSupportActionBar();
		// 16: show the custom view in the action bar
		actionBar.setDisplayOptions(16);
		actionBar.setCustomView(actionbarRight);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		LayoutInflater inflater = getLayoutInflater();
		contentView = inflater.inflate(R.layout.activity_info_list, null);
		// The action bar is set up before initViews because loadChannels starts the frame
		// animation on loadingView, which setupActionBar assigns.
		setupActionBar(R.layout.layout_actionbar);
		setContentView(contentView);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The timer is also handed to the controller, and cancelling it here discards any tasks
		// still scheduled on it.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		super.onDestroy();
	}
}
