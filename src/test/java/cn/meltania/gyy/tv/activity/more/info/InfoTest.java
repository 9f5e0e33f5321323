/*
 * Opens the education news list from the more menu and waits until the first channel shows its two
 * items. The tests then cover the channel tabs and turning banner, paging past the end, search by
 * hot word or typed keyword, and bookmarking and commenting on an item. The bookmark test then
 * reopens the same item from the favourites screen to check that the bookmark stuck. The teardown
 * cancels the list's refreshTimer before stopping the server.
 */
package cn.meltania.gyy.tv.activity.more.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.common.infodetails.InfoDetailsActivity;
import cn.meltania.gyy.tv.activity.more.info.search.InfoSearchActivity;
import cn.meltania.gyy.tv.server.SchoolServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Education news, from the main screen's 更多 → 教育头条, and its search. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	private SchoolServer server;
	/**
	 * Kept so the teardown can reach its refreshTimer.
	 */
	private InfoListActivity news;
	/**
	 * The first channel's list; every test starts with it holding 2 items.
	 */
	private ListView list;

	@Before
	public void openNews() throws Exception {
		server = Screens.startSchool();
		Activity main = Screens.logIn("13800000001", "123456");
		Activity more = Screens.more(main);
		more.findViewById(R.id.rlEduNews).performClick();
		news = (InfoListActivity) Screens.next(1000);
		list = (ListView) news.findViewById(R.id.info_lv_list);
		assertTrue(Screens.await(10000, () -> list.getCount() == 2));
	}

	@After
	public void stop() throws Exception {
		// Timer.cancel stops any further scheduled runs, so no timed refresh reaches a stopped
		// server.
		news.refreshTimer.cancel();
		Screens.stop(server);
	}

	@Test
	public void theChannelsShowAsTabsWithATurningBannerAndAnItemOpensItsDetails() {
		ViewGroup tabs = (ViewGroup) news.findViewById(R.id.hsv_content);
		// One tab is built for each channel the server returns, which is two here.
		assertEquals(2, tabs.getChildCount());
		assertEquals("义务教育阶段减负措施", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.more_title)).getText().toString());
		ViewPager banner = (ViewPager) news.findViewById(R.id.info_vp_recommend);
		TextView bannerTitle = (TextView) news.findViewById(R.id.info_rcmd_vp_tv_title);
		// The banner opens on its first recommended item.
		assertEquals("教育部发布新学期安排", bannerTitle.getText().toString());
		// the banner turns every three seconds
		assertTrue(Screens.await(5000, () -> banner.getCurrentItem() == 1));
		// After the turn to page 1, the title shows the second banner item, which shares its title
		// with the list's first row.
		assertEquals("义务教育阶段减负措施", bannerTitle.getText().toString());

		tabs.getChildAt(1).performClick();
		// Choosing the second tab reloads the list with that channel's single item.
		assertTrue(Screens.await(10000, () -> list.getCount() == 1));
		list.performItemClick(null, 0, 0);
		Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(InfoDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("n21", details.getStringExtra("INFO_ID"));
		// The intent carries the item's id, a type of 3 and the channel's name as the model.
		assertEquals(3, details.getIntExtra("INFO_TYPE", -1));
		assertEquals("课程改革", details.getStringExtra("INFO_MODEL"));
	}

	@Test
	public void aPullUpPastTheLastPageSaysSo() {
		View pull = news.findViewById(R.id.infolist_PullToRefreshScrollView);
		long t = android.os.SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { android.view.MotionEvent.ACTION_DOWN, 300 }, { android.view.MotionEvent.ACTION_MOVE, 5 },
				{ android.view.MotionEvent.ACTION_UP, 5 } }) {
			// Each step is sent with the same time t. It presses at y 300, drags up to y 5 and
			// releases at x 10, an upward drag that asks for the next page.
			pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
		}
		assertTrue(Screens.await(10000, () -> "已经到底了".equals(ShadowToast.getTextOfLatestToast())));
		// The list keeps its two items when there is no next page.
		assertEquals(2, list.getCount());
	}

	@Test
	public void aSearchByHotWordOrTitleStartsAtTheFirstPageAndAResultOpensItsDetails() {
		// The search button sits in the action bar's custom view, not in the content layout.
		news.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_ll_right).performClick();
		InfoSearchActivity search = (InfoSearchActivity) Screens.next(1000);
		ViewGroup hotWords = (ViewGroup) search.findViewById(R.id.hotword_container);
		assertTrue(Screens.await(10000, () -> hotWords.getChildCount() == 2));
		search.findViewById(R.id.infoSearch_iv).performClick();
		// An empty keyword is refused with a toast before any search runs.
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

		hotWords.getChildAt(0).findViewById(R.id.hotword_btn).performClick();
		PullToRefreshListView pull = (PullToRefreshListView) search.findViewById(R.id.infoSearchResult_list);
		ListView results = pull.getRefreshableView();
		assertTrue(Screens.await(10000, () -> results.getCount() == 2));
		// Results start at the first page, and pulling up past them reports the end.
		Screens.pullUp(pull);
		assertTrue(Screens.await(10000, () -> "已经到底了！".equals(ShadowToast.getTextOfLatestToast())));

		((TextView) search.findViewById(R.id.infoSearch_atv)).setText("教育");
		search.findViewById(R.id.infoSearch_iv).performClick();
		// A typed keyword replaces the hot-word results with three new ones, and row 1 is item
		// n12.
		assertTrue(Screens.await(10000, () -> results.getCount() == 3));
		results.performItemClick(null, 1, 1);
		Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("n12", details.getStringExtra("INFO_ID"));
		assertEquals("资讯详情", details.getStringExtra("INFO_MODEL"));
	}

	@Test
	public void anItemIsBookmarkedAndCommentedAndTheBookmarkOpensFromMyFavourites() throws Exception {
		list.performItemClick(null, 0, 0);
		Activity details = Screens.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		View stow = details.findViewById(R.id.infodetails_evaluate_iv_stow);
		// The stow icon's tag holds the drawable id it shows, so the tag tells whether the item is
		// already bookmarked.
		assertTrue(Screens.await(10000, () -> Integer.valueOf(R.drawable.icon_infodetails_nostow).equals(stow.getTag())));
		stow.performClick();
		assertTrue(Screens.await(10000, () -> "已收藏".equals(ShadowToast.getTextOfLatestToast())));
		// The new bookmark is stored at index 2 of user 1001's favourites, after two that were
		// already there.
		assertEquals("n12", server.state().getJSONObject("favourites").getJSONArray("1001").getJSONObject(2).getString("id"));

		details.findViewById(R.id.infodetails_evaluate_tv_prompt).performClick();
		android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((TextView) input.findViewById(R.id.infodetails_evaluate_et_emoj)).setText("很有帮助");
		input.findViewById(R.id.infodetails_iv_pblshEvaluate).performClick();
		assertTrue(Screens.await(10000, () -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("很有帮助", server.state().getJSONArray("infoReviews").getJSONObject(0).getString("content"));
		// the item's page, which the web view loads without a token, shows it with its comments
		String html = Screens.fetch(shadowOf((android.webkit.WebView) details.findViewById(R.id.commonInfoDetails_webview)).getLastLoadedUrl());
		assertTrue(html, html.contains("义务教育阶段减负措施") && html.contains("很有帮助"));

		Activity again = Screens.open(new Intent(RuntimeEnvironment.getApplication(), cn.meltania.gyy.tv.activity.setting.mystow.MyStowActivity.class));
		ListView stowed = ((PullToRefreshListView) again.findViewById(R.id.mystow_stowlist)).getRefreshableView();
		assertTrue(Screens.await(10000, () -> stowed.getAdapter() != null && stowed.getAdapter().getCount() >= 3));
		int row = 0;
		// Rows are matched by the text of their item, since position depends on order. The loop
		// runs past the end and throws if n12 is missing.
		while (!String.valueOf(stowed.getAdapter().getItem(row)).contains("n12")) {
			row++;
		}
		stowed.performItemClick(null, row, row);
		Activity reopened = Screens.open(shadowOf(again).getNextStartedActivity());
		android.webkit.WebView page = (android.webkit.WebView) reopened.findViewById(R.id.commonInfoDetails_webview);
		// The reopened page URL is built from the item id alone.
		assertEquals("http://admin.edu-cloud.example/information/viewPageNew.htm?id=n12", shadowOf(page).getLastLoadedUrl());
		// Reopening from favourites shows the item as already bookmarked.
		assertTrue(Screens.await(10000, () -> Integer.valueOf(R.drawable.icon_infodetails_stowed).equals(reopened.findViewById(R.id.infodetails_evaluate_iv_stow).getTag())));
	}
}
