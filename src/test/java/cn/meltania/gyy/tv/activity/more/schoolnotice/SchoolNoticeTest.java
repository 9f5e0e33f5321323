/*
 * Robolectric tests of the school notice list reached from the main screen's more screen, each run
 * against a school server started before and stopped after it. The list marks a notice read by
 * comparing its id with the comma-separated ids kept under the preference key
 * schoolNoticeIDClicked. A tap adds the notice's id there and opens its details. Paging is checked
 * for an empty or failed pull-up that keeps the page number, and for a reload that shows the rows
 * once.
 */
package cn.meltania.gyy.tv.activity.more.schoolnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.common.infodetails.InfoDetailsActivity;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The school's notices to its teachers, from the main screen's 更多 → 学校通知. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNoticeTest {

	private SchoolServer server;

	@Before
	public void start() throws Exception {
		server = Screens.startSchool();
	}

	@After
	public void stop() throws Exception {
		Screens.stop(server);
	}

	@Test
	public void theNoticesShowTheirReadMarksByIdAndANoticeOpensReadWithItsTitle() {
		Activity main = Screens.logIn("13800000001", "123456");
		// notices 11 and 12 were read before; notice 1 was not
		PreferenceStore.getInstance().putAndCommit(main, "schoolNoticeIDClicked", "11,12");
		Activity more = Screens.more(main);
		more.findViewById(R.id.rlSchoolNotice).performClick();
		Activity notices = Screens.next(1000);
		ListView list = ((PullToRefreshListView) notices.findViewById(R.id.schoolnotice_noticelist_listView)).getRefreshableView();
		// Rows load asynchronously, so the test polls for up to 10000 ms until the list holds four
		// entries before reading any row.
		assertTrue(Screens.await(10000, () -> list.getCount() == 4));
		int read = notices.getResources().getColor(R.color.gray_text);
		assertEquals("运动会筹备会议", title(list, 1).getText().toString());
		assertEquals(read, title(list, 1).getCurrentTextColor());
		assertEquals("期中考试安排", title(list, 3).getText().toString());
		// Row 3 is unread because its id, 1, is not in 11,12; the tap below turns it gray and
		// appends the id, giving 11,12,1.
		assertNotEquals(read, title(list, 3).getCurrentTextColor());

		list.performItemClick(null, 3, 3);
		assertEquals(read, title(list, 3).getCurrentTextColor());
		assertEquals("11,12,1", PreferenceStore.getInstance().getString(notices, "schoolNoticeIDClicked"));
		InfoDetailsActivity details = (InfoDetailsActivity) Screens.next(1000);
		assertEquals("期中考试安排", details.titleText.getText().toString());
	}

	@Test
	public void aReloadAfterAFailedPageShowsTheNoticesOnce() {
		Activity notices = openNotices();
		PullToRefreshListView pull = (PullToRefreshListView) notices.findViewById(R.id.schoolnotice_noticelist_listView);
		ListView list = pull.getRefreshableView();
		// a page that brings nothing, empty or failed, is asked for again by the next pull-up
		Screens.pullUp(pull);
		assertTrue(Screens.await(10000, () -> ShadowToast.showedToast("已经到底了")));
		// The empty page leaves page at 1, so the offline pull-up that follows asks for that same
		// page again.
		assertEquals(1, ((SchoolNoticeActivity) notices).page);
		assertTrue(Screens.offline(() -> Screens.pullUp(pull), () -> pull.getVisibility() == View.GONE));
		assertEquals(1, ((SchoolNoticeActivity) notices).page);
		notices.findViewById(R.id.button_reload).performClick();
		assertTrue(Screens.await(10000, () -> pull.getVisibility() == View.VISIBLE));
		// After the reload the list is visible and holds four entries again, not the earlier rows
		// plus a second copy.
		assertEquals(4, list.getCount());
	}

	@Test
	public void aRowTappedWhileAPullDownLoadsIsLetBe() {
		Activity notices = openNotices();
		PullToRefreshListView pull = (PullToRefreshListView) notices.findViewById(R.id.schoolnotice_noticelist_listView);
		ListView list = pull.getRefreshableView();
		Screens.pullDown(pull);
		// The tap lands while the pull-down is still loading, and the list must still settle at
		// four entries.
		Screens.tapRow(list, 1);
		assertTrue(Screens.await(10000, () -> list.getCount() == 4));
	}

	/** Opens the notices from the main screen, once their list shows the three notices. */
	private static Activity openNotices() {
		Screens.more(Screens.logIn("13800000001", "123456")).findViewById(R.id.rlSchoolNotice).performClick();
		Activity notices = Screens.next(1000);
		ListView list = ((PullToRefreshListView) notices.findViewById(R.id.schoolnotice_noticelist_listView)).getRefreshableView();
		assertTrue(Screens.await(10000, () -> list.getCount() == 4));
		return notices;
	}

	private static TextView title(ListView list, int position) {
		// A row view is built fresh from the adapter, without a recycled view, so its text and
		// colour show the adapter's current data for that position.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.publish_notice_title);
	}
}
