/*
 * Drives an info screen made of a paged list inside a pull-to-refresh scroll view, plus a banner
 * ViewPager that advances on a timer. The constructor stores the activity, loading view and timer
 * and creates the item and banner lists, then init looks up views and attaches listeners, so the
 * activity layout must already be set. setTypeId clears the items and calls loadData, which sends
 * a GET with typeId, pageNo, pageSize and areaCode. InfoListCallback then calls parseImageList,
 * parseList and refreshRecommend back on this object. Package-private fields are shared with
 * InfoListCallback and the helper classes built with this.
 */
package cn.meltania.gyy.tv.activity.more.info;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.more.info.adapter.InfoListAdapter;
import cn.meltania.gyy.tv.activity.more.info.adapter.RecommendPagerAdapter;
import cn.meltania.gyy.tv.customview.NoScrollListView;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ScreenUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoListController {
	//listView
	private NoScrollListView listView;
	//适配器
	private InfoListAdapter adapter;
	//轮播图适配器
	private RecommendPagerAdapter pagerAdapter;
	//上下文
	Activity activity = null;
	//内容项
	List items = null;
	//类型ID
	String typeId = "";
	//页码
	int pageNo = 1;
	//页面大小
	private int pageSize = 10;
	//刷新
	PullToRefreshScrollView refreshView;
	//重新加载按钮
	private Button reloadButton;
	//是否正在加载更多
	boolean isLoadingMore=false;
	//模块名称
	String model;
	//轮播Pager
	ViewPager viewPager;
	//轮播图Handler
	Handler handler = new BannerHandler(this);
	//轮播图当前页
	int currentBanner;
	//轮播图自动轮播定时器
	private Timer timer;
	//轮播图集
	List bannerList;
	//轮播图页面监听器
	private BannerPageListener pageChangeListener;
	//加载动画
	ImageView loadingView;

	/**
	 * 构造函数
	 * @param activity
	 * @param model
	 * @param loadingView
	 * @param timer
	 */
	public InfoListController(Activity activity, String model, ImageView loadingView, Timer timer) {
		this.activity = activity;
		this.loadingView = loadingView;
		this.timer = timer;
		this.items = new ArrayList();
		this.model = model;
		this.bannerList = new ArrayList();
		// init comes last because it hands items to the list adapter, so the list must already
		// exist.
		this.init();
	}

	/**
	 * 解析图片列表JSONObject
	 * @param jso
	 * @param absurl
	 */
	void parseImageList(JSONObject jso, String absurl) {
		// Any error is printed and swallowed, and bannerList may be left partly filled.
		try {
			if (!jso.isNull("imagelist")) {
				JSONArray jsonArray = jso.getJSONArray("imagelist");
				if (jsonArray.length() > 0) {
					// Banners are cleared only when a non-empty imagelist arrives, so a null or
					// empty array keeps the previous banners; each response replaces banners
					// rather than adding to them.
					this.bannerList.clear();

					for(int i = 0; i < jsonArray.length(); ++i) {
						Map jobj = new HashMap();
						JSONObject temp = jsonArray.getJSONObject(i);
						jobj.put("id", JsonUtils.getString(temp, "id"));
						jobj.put("titleImage", JsonUtils.getString(temp, "titleImage"));
						jobj.put("title", JsonUtils.getString(temp, "title"));
						// The response-wide absurl is copied into every banner map next to its own
						// fields.
						jobj.put("absurl", absurl);
						this.bannerList.add(jobj);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析列表JSONObject
	 * @param jso
	 * @param absurl
	 */
	void parseList(JSONObject jso, String absurl) {
		try {
			// Unlike banners, list entries are appended, so page 3 adds to pages 1 and 2; only
			// setTypeId clears them.
			if(!jso.isNull("list")){
				JSONArray jsonArray = jso.getJSONArray("list");
				if (jsonArray.length() > 0) {
					for(int i = 0; i < jsonArray.length(); ++i) {
						JSONObject temp = jsonArray.getJSONObject(i);
						// put changes the parsed JSONObject itself, so each stored entry carries
						// absurl as one of its keys.
						temp.put("absurl", absurl);
						this.items.add(temp);
					}

					this.adapter.notifyDataSetChanged();
				} else if(this.isLoadingMore) {
					ToastUtil.showToast(this.activity, "已经到底了");
				}
			} else if(this.isLoadingMore) {
				ToastUtil.showToast(this.activity, "已经到底了");
			}

		} catch (Exception e) {
			// Parse errors are ignored here; entries added before the failure stay in items.
			;
		}
	}

	/**
	 * 刷新轮播图
	 */
	void refreshRecommend() {
		// The listener and the adapter are created on the first successful response and reused
		// afterwards.
		if (this.pageChangeListener == null) {
			this.pageChangeListener = new BannerPageListener(this);
			this.viewPager.setOnPageChangeListener(this.pageChangeListener);
		}

		if (this.pagerAdapter == null) {
			// The adapter gets the same bannerList and items objects, so later in-place changes
			// appear after notifyDataSetChanged.
			this.pagerAdapter = new RecommendPagerAdapter(this.activity, this.model, this.bannerList, this.items);
			this.viewPager.setAdapter(this.pagerAdapter);
		} else {
			this.pagerAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 开启轮播图自动轮播
	 */
	private void startAutoScroll() {
		if (this.timer != null) {
			// First tick after 3 s, then every 3 s; a null timer leaves auto-scroll off, and a
			// cancelled Timer makes schedule throw IllegalStateException.
			this.timer.schedule(new AutoScrollTask(this), 3000L, 3000L);
		}

	}

	/*
	 * 初始化组件
	 */
	public void init() {
		this.reloadButton = (Button)this.activity.findViewById(R.id.button_reload);
		this.reloadButton.setOnClickListener(new ReloadClickListener2(this));
		this.viewPager = (ViewPager)this.activity.findViewById(R.id.info_vp_recommend);
		int height = 0;
		String statusBarHeightStr = PreferenceStore.getInstance().getString(this.activity, "statusBarHeight");
		String actionBarHeightStr = PreferenceStore.getInstance().getString(this.activity, "actionBarHeight");
		// Both stored sizes must be present; a non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		if (!StringUtils.isEmpty(statusBarHeightStr) && !StringUtils.isEmpty(actionBarHeightStr)) {
			int statusBarHeight = Integer.valueOf(statusBarHeightStr).intValue();
			int actionBarHeight = Integer.valueOf(actionBarHeightStr).intValue();
			int margin = ScreenUtils.dpToPx(this.activity, 50.0F);
			// Screen width 1920, bars 50 + 100 and a 75 px margin give (1920 - 225) * 2 / 5 = 678
			// with integer division.
			height = (ScreenUtils.getScreenWidth(this.activity) - (statusBarHeight + actionBarHeight + margin)) * 2 / 5;
		} else {
			// Fallback is 30% of screen width, e.g. 1920 gives 576.
			height = (int)((double)ScreenUtils.getScreenWidth(this.activity) * 0.3D);
		}

		// -1 is MATCH_PARENT, so the pager spans the full width at the computed height.
		this.viewPager.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
		this.viewPager.setCurrentItem(0);
		// The timer starts before any banner data has been loaded.
		this.startAutoScroll();
		this.listView = (NoScrollListView)this.activity.findViewById(R.id.info_lv_list);
		this.refreshView = (PullToRefreshScrollView)this.activity.findViewById(R.id.infolist_PullToRefreshScrollView);
		// BOTH enables pull-down and pull-up, and InfoRefreshListener handles both.
		this.refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		this.refreshView.setOnRefreshListener(new InfoRefreshListener(this));
		this.adapter = new InfoListAdapter(this.activity, this.items);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new InfoItemClickListener(this));
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
		// Only the items are cleared here; pageNo keeps its current value.
		this.items.clear();
		this.adapter.notifyDataSetChanged();
		this.loadData();
	}

	public void showNoNet() {
		this.refreshView.setVisibility(View.GONE);
		this.activity.findViewById(R.id.ll_no_net).setVisibility(View.VISIBLE);
	}

	public void hideNoNet() {
		this.refreshView.setVisibility(View.VISIBLE);
		this.activity.findViewById(R.id.ll_no_net).setVisibility(View.GONE);
	}

	public void loadData() {
		if (!CommonUtils.isNetworkAvailable(this.activity)) {
			// With no network the no-net panel replaces the list and no request is sent.
			this.showNoNet();
		} else {
			this.hideNoNet();
			String token = PreferenceStore.getInstance().getString(this.activity, "token");
			String areaCode = PreferenceStore.getInstance().getString(this.activity, "areaCode");
			Map params = new HashMap();
			params.put("typeId", this.typeId);
			params.put("pageNo", String.valueOf(this.pageNo));
			params.put("pageSize", String.valueOf(this.pageSize));
			params.put("areaCode", areaCode);
			// The current time is appended as t, so each request URL is different.
			String url = "https://admin.service.example/ws/json/cms/InfoList?t=" + System.currentTimeMillis();
			// InfoListCallback stops this animation on every outcome.
			CommonUtils.startFrameAnimation(this.loadingView);
			HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new InfoListCallback(this));
		}
	}

}
