/*
 * Drives the points mall end to end against a local school server. Setup logs in, opens the mall
 * from the more screen by its label, and waits for the prize list to fill. Each test then taps
 * rows and dialogs, and checks both what the screen shows and the points the server stores. The
 * server is started before login and stopped after each test.
 */
package cn.meltania.gyy.tv.activity.more.scoremall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.personalhub.ScoreExplainActivity_;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The points mall, from the main screen's 更多 → 积分商城. */
@RunWith(RobolectricTestRunner.class)
public class ScoreMallTest {

	private SchoolServer server;
	private Activity mall;
	private ListView list;

	@Before
	public void openMall() throws Exception {
		server = Screens.startSchool();
		Activity main = Screens.logIn("13800000001", "123456");
		Activity more = Screens.more(main);
		ArrayList<View> entry = new ArrayList<View>();
		// The entry is found by its shown label and the first match is clicked, so the test fails
		// on an empty list if the label is missing.
		more.getWindow().getDecorView().findViewsWithText(entry, "积分商城", View.FIND_VIEWS_WITH_TEXT);
		entry.get(0).performClick();
		mall = Screens.next(1000);
		PullToRefreshListView pull = (PullToRefreshListView) mall.findViewById(R.id.ptrlvPrize);
		list = pull.getRefreshableView();
		// Rows are read only once the list holds four, the count both tests rely on; await keeps
		// polling the condition for up to ten seconds.
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getCount() == 4));
	}

	@After
	public void stop() throws Exception {
		Screens.stop(server);
	}

	@Test
	public void thePrizesShowPagedAfterTheLastOneAndAnEndedOneCannotBeExchanged() {
		// Pulling up asks for the next page. The end-of-list toast and the unchanged count of four
		// show that no more prizes came back.
		Screens.pullUp((PullToRefreshListView) mall.findViewById(R.id.ptrlvPrize));
		assertTrue(Screens.await(10000, () -> "已经到底了！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(4, list.getCount());
		assertEquals("定制笔记本", ((TextView) row(1).findViewById(R.id.tvPrizeName)).getText().toString());
		assertEquals("兑换", ((TextView) row(1).findViewById(R.id.tvExchange)).getText().toString());
		assertEquals("已结束", ((TextView) row(3).findViewById(R.id.tvExchange)).getText().toString());
	}

	@Test
	public void enoughPointsExchangeAPrizeAndTheyGoDownWhileTooFewLeadToTheScoreExplanation() throws Exception {
		row(1).findViewById(R.id.tvExchange).performClick();
		// The teacher's 300 points cover the 100-point notebook, so confirming leaves 200. That is
		// checked on the server once the success dialog shows, and in the cached user record once
		// the app has refreshed it.
		assertEquals("您确定使用100积分兑换\n定制笔记本吗？", Screens.dialogText(R.id.tvDlgDes));
		Screens.tapInDialog(R.id.tvDlgOk);
		assertTrue(Screens.await(10000, () -> "兑换成功".equals(Screens.dialogText(R.id.tvDlgTitle))));
		assertEquals("200", server.state().getJSONArray("teachers").getJSONObject(0).getString("totalFertilityCurrency"));
		assertTrue(Screens.await(10000, () -> PreferenceStore.getInstance().getString(mall, "userBase").contains("\"totalFertilityCurrency\":\"200\"")));

		// The prize in row 2 costs more than the 200 left, so confirming shows the
		// not-enough-points dialog instead. Its help link starts the score explanation screen, and
		// the balance stays at 200.
		row(2).findViewById(R.id.tvExchange).performClick();
		Screens.tapInDialog(R.id.tvDlgOk);
		assertEquals("积分不足", Screens.dialogText(R.id.tvDlgTitle));
		Screens.tapInDialog(R.id.tvDlgHowToIncreaseScore);
		assertEquals(ScoreExplainActivity_.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("200", server.state().getJSONArray("teachers").getJSONObject(0).getString("totalFertilityCurrency"));
	}

	/**
	 * Builds a new row view for a list position from the adapter without a recycled view, so its
	 * texts match the data at the time of the call.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

}
