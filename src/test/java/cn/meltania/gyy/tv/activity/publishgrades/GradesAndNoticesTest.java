/*
 * Robolectric tests of grade entry and publishing, class notice publishing and paging, the
 * competition screen, and answering a confirm dialog with remote-control keys. Setup starts a
 * fresh process and a school server seeded with one exam for class c1, logs in, and waits until
 * DataCache holds two participants, the two students the score grid shows. Tests click through the
 * main screen's entries, enter scores through a popup keypad, and check the school server's state,
 * toasts and list counts.
 */
package cn.meltania.gyy.tv.activity.publishgrades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.server.SchoolServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Grades: entered, published and summed up; class notices: published and listed; the competition screen. */
@RunWith(RobolectricTestRunner.class)
public class GradesAndNoticesTest {

	private SchoolServer server;
	private Activity main;

	@Before
	public void logIn() throws Exception {
		Screens.newProcess();
		server = SchoolServer.start();
		// The seeded exam e1 is what the exam picker's row 1 selects below, with its name shown as
		// 期中考试.
		server.state().put("exams", new JSONArray().put(new JSONObject().put("classId", "c1").put("examId", "e1")
				.put("examName", "期中考试").put("examtype", "1").put("examTime", "2016-04-20 09:00:00")));
		main = Screens.logIn("13800000001", "123456");
		assertTrue(Screens.await(10000, () -> DataCache.participants.size() == 2));
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	private static PopupWindow popup() {
		// The most recently shown popup window, used for the exam picker and the score keypad.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Opens a student's keypad and types digits: 9, 0 and 8 have their own keys and any other
	 * digit presses 5, so 85 is typed as 8 then 5. The main looper is idled after each tap so the
	 * popup and the entered value update before the next step.
	 */
	private void score(GridView grid, int student, String digits) {
		grid.getAdapter().getView(student, null, grid).findViewById(R.id.linearlayout_add_scores).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		View keypad = popup().getContentView();
		for (char digit : digits.toCharArray()) {
			keypad.findViewById(digit == '9' ? R.id.publishgrade_keyboard_9 : digit == '0' ? R.id.publishgrade_keyboard_0
					: digit == '8' ? R.id.publishgrade_keyboard_8 : R.id.publishgrade_keyboard_5).performClick();
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
		}
		keypad.findViewById(R.id.publishgrade_keyboard_save).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	@Test
	public void scoresArePublishedAndSummedUp() throws Exception {
		main.findViewById(R.id.mGbcj_rl).performClick();
		Activity grades = Screens.next(1000);
		grades.findViewById(R.id.subject1).performClick();
		grades.findViewById(R.id.linearlayout_testtypeselect).performClick();
		final ListView exams = (ListView) popup().getContentView().findViewById(R.id.testtype_listView);
		assertTrue(Screens.await(10000, () -> exams.getAdapter() != null && exams.getAdapter().getCount() == 2));
		exams.performItemClick(null, 1, 1);
		assertEquals("期中考试", ((TextView) grades.findViewById(R.id.showtestname)).getText().toString());
		grades.findViewById(R.id.next_btn).performClick();

		GridView grid = (GridView) grades.findViewById(R.id.stu_grid);
		grades.findViewById(R.id.publish_grade).performClick();
		// Publishing while any student is unscored is refused.
		assertEquals("还有未打分的学生", ShadowToast.getTextOfLatestToast());
		score(grid, 0, "90");
		score(grid, 1, "85");
		// the network drops while publishing: the scores stay for another try
		assertTrue(Screens.offline(() -> {
			grades.findViewById(R.id.publish_grade).performClick();
			Screens.tapInDialog(R.id.dialog_save);
		}, () -> "提交学生成绩失败，请联系客服".equals(ShadowToast.getTextOfLatestToast())));
		grades.findViewById(R.id.publish_grade).performClick();
		Screens.tapInDialog(R.id.dialog_save);
		assertTrue(Screens.await(10000, () -> server.state().has("scores")));
		// Both students' scores reach the server, the first being 90.
		assertEquals(2, server.state().getJSONArray("scores").length());
		assertEquals("90", server.state().getJSONArray("scores").getJSONObject(0).getString("score"));

		PullToRefreshListView stats = (PullToRefreshListView) grades.findViewById(R.id.grade_grade_tongji);
		final ListView list = stats.getRefreshableView();
		Screens.pullDown(stats);
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		View row = list.getAdapter().getView(1, null, list);
		ArrayList<View> average = new ArrayList<View>();
		// Row 1 of the summary must show the average 87.5, that is (90 + 85) / 2.
		row.findViewsWithText(average, "87.5", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, average.size());
	}

	@Test
	public void aNoticeIsPublishedListedAndOpened() throws Exception {
		main.findViewById(R.id.mFbtz_rl).performClick();
		Activity notices = Screens.next(1000);
		notices.findViewById(R.id.publish_Button).performClick();
		assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
		((TextView) notices.findViewById(R.id.editText_title)).setText("家长会通知");
		((TextView) notices.findViewById(R.id.content_EditText)).setText("本周六上午九点召开家长会。");
		notices.findViewById(R.id.publish_Button).performClick();
		Screens.tapInDialog(R.id.dialog_save);
		// The server held one notice before, so a count of two means the new one arrived.
		assertTrue(Screens.await(10000, () -> server.state().getJSONArray("notices").length() == 2));

		PullToRefreshListView published = (PullToRefreshListView) notices.findViewById(R.id.haved_notice_list_11);
		final ListView list = published.getRefreshableView();
		Screens.pullDown(published);
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
		// Position 1 opens the details of n2, the notice just published.
		list.performItemClick(null, 1, 1);
		Activity details = Screens.next(1000);
		assertEquals(cn.meltania.gyy.tv.activity.common.infodetails.InfoDetailsActivity.class, details.getClass());
		assertEquals("n2", details.getIntent().getStringExtra("INFO_ID"));
	}

	@Test
	public void aFailedNextPageOfPublishedNoticesIsAskedForAgain() throws Exception {
		// Ten more notices, n2 to n11, for class c1 are added to the server's list before the
		// screen opens.
		for (int i = 2; i <= 11; i++) {
			server.state().getJSONArray("notices").put(new JSONObject().put("noticeId", "n" + i).put("classId", "c1").put("teaid", "1001")
					.put("title", "通知" + i).put("content", "内容").put("pubTime", "2016-04-19 09:00:00").put("looks", new JSONArray()));
		}
		main.findViewById(R.id.mFbtz_rl).performClick();
		Activity notices = Screens.next(1000);
		PullToRefreshListView published = (PullToRefreshListView) notices.findViewById(R.id.haved_notice_list_11);
		final ListView list = published.getRefreshableView();
		Screens.pullDown(published);
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 11));
		View content = notices.findViewById(R.id.ll_default_PublisedNotice);
		// An offline pull-up for the next page hides the content; the following online pull-up
		// asks for the page again and raises the count from 11 to 12.
		assertTrue(Screens.offline(() -> Screens.pullUp(published), () -> content.getVisibility() == View.GONE));
		Screens.pullUp(published);
		assertTrue(Screens.await(10000, () -> list.getAdapter().getCount() == 12));
	}

	@Test
	public void theCompetitionScreenShowsItsBanner() {
		Activity competition = Screens.open(new Intent(RuntimeEnvironment.getApplication(),
				cn.meltania.gyy.tv.activity.competition.CompetitionMainActivity_.class));
		// The banner pager's adapter must hold at least one page once the screen has started.
		assertTrue(((android.support.v4.view.ViewPager) competition.findViewById(R.id.asvpRcmd)).getAdapter().getCount() > 0);
	}

	@Test
	public void theCompetitionScreenHoldsOneBannerAfterItIsRebuilt() {
		// buildActivity with setup drives the activity to resumed; recreate then rebuilds it as a
		// configuration change does.
		org.robolectric.android.controller.ActivityController<?> competition = org.robolectric.Robolectric
				.buildActivity(cn.meltania.gyy.tv.activity.competition.CompetitionMainActivity_.class).setup();
		competition.recreate();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// After the rebuild and idling, the fragment container holds exactly one child, not one
		// per creation.
		assertEquals(1, ((android.view.ViewGroup) competition.get().findViewById(R.id.llFragmentContainer)).getChildCount());
	}

	@Test
	public void aConfirmDialogIsAnsweredWithTheRemotesKeys() throws Exception {
		main.findViewById(R.id.mFbtz_rl).performClick();
		Activity notices = Screens.next(1000);
		((TextView) notices.findViewById(R.id.editText_title)).setText("家长会通知");
		((TextView) notices.findViewById(R.id.content_EditText)).setText("本周六上午九点召开家长会。");
		notices.findViewById(R.id.publish_Button).performClick();
		android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The main looper is idled so work posted while showing the dialog runs before the key
		// events.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// a remote's key leaves touch mode, and its arrows bring the focus to the button
		confirm.findViewById(R.id.dialog_save).requestFocusFromTouch();
		// ENTER down then up on the focused save button confirms the publish, as the server's
		// count of two notices shows.
		confirm.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		confirm.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
		assertTrue(Screens.await(10000, () -> server.state().getJSONArray("notices").length() == 2));
	}
}
