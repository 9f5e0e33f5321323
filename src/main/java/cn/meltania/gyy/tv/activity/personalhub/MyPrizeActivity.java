/*
 * Lists the user's prizes in a pull-to-refresh list. initViews and each pull call loadPrizes. The
 * result reaches MyPrizeRequestCallBack, which posts what 0 with the array or what -1 when it is
 * empty. MyPrizeHandler then shows the list or emptyView. Every path ends any pull refresh in
 * progress.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的奖品
 * 
 */
@EActivity(R.layout.activity_myprize)
public class MyPrizeActivity extends BaseActionBarActivity {

	@ViewById
	PullToRefreshListView prizeList;
	@ViewById
	TextView emptyView;
	/**
	 * Handles what 0, which shows the list with data, and what -1, which shows emptyView.
	 */
	Handler prizeHandler = new MyPrizeHandler(this);

	/**
	 * Exactly one of prizeList and emptyView is visible after each call.
	 */
	void setContentVisible(boolean isVisible) {
		if (isVisible) {
			prizeList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			prizeList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void setupListView() {
		// Only a pull from the top triggers a refresh, handled by MyPrizeRefreshListener.
		prizeList.setMode(Mode.PULL_FROM_START);
		((ListView) prizeList.getRefreshableView()).setCacheColorHint(getResources()
				.getColor(R.color.transparent));
		prizeList.setOnRefreshListener(new MyPrizeRefreshListener(this));
	}

	/**
	 * 获取奖品列表
	 */
	final void loadPrizes() {
		// With no network the method returns early, after ending any pull refresh in progress.
		if (!CommonUtils.isNetworkAvailable(this)) {
			ToastUtil.showToast(this, "当前网络不可用，请检查你的网络设置");
			prizeList.onRefreshComplete();
			return;
		}
		// The current time in milliseconds is added as "t", so each request made in a different
		// millisecond has its own URL.
		String url = "https://jf.portal.example/jfws/json/mallitg/usedCmdty?t="
				+ System.currentTimeMillis();
		String token = PreferenceStore.getInstance()
				.getString(this, "token");
		// The request carries no extra parameters, only the token.
		HashMap<String, String> map = new HashMap<String, String>();
		// MyPrizeRequestCallBack stops this animation on both success and failure.
		CommonUtils.startFrameAnimation(progressView);
		HttpHelper.REQUEST_OBJ.getWithToken(url, token, map, new MyPrizeRequestCallBack(this));
	}

	@AfterViews
	void initViews() {
		setupListView();
		loadPrizes();
	}
}
