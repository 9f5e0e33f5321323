/*
 * Exercises the personal hub and the screens reached from it, against a local school server seeded
 * with two prize exchanges for teacher 1001: one handled and one still pending. Setup logs in,
 * taps the main screen's avatar and keeps the hub activity, whose view fields the tests read
 * directly. A test either checks that a tap starts the expected activity, read from the
 * application's shadow, or follows the flow into that screen. In the second case it compares the
 * screen's lists, texts and web view URLs with the seeded data.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.more.scoremall.ScoreMallMainActivity_;
import cn.meltania.gyy.tv.activity.setting.SettingActivity_;
import cn.meltania.gyy.tv.activity.setting.mystow.MyStowActivity;
import cn.meltania.gyy.tv.activity.setting.personalinfo.PersonalInfoActivity_;
import cn.meltania.gyy.tv.server.SchoolServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal hub, from the main screen's avatar, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHubTest {

	private SchoolServer server;
	private PersonalHubActivity hub;

	@Before
	public void openHub() throws Exception {
		server = Screens.startSchool();
		// Only the second exchange has state 0 and no handle time, so it is the pending one the
		// hub's badge counts. The 500 and 100 points these two exchanges consumed are the spending
		// the score details later add up.
		server.state().put("exchanges", new JSONArray()
				.put(new JSONObject().put("teaid", "1001").put("cid", "g2").put("commodname", "保温水杯").put("commoditySketch", "500 毫升")
						.put("commodityImageUrl", "").put("consumeIntegral", "500").put("stateId", "1").put("handname", "已发放")
						.put("convertTime", "2025-12-01 09:00:00").put("handleTime", "2025-12-03 10:00:00"))
				.put(new JSONObject().put("teaid", "1001").put("cid", "g1").put("commodname", "定制笔记本").put("commoditySketch", "A5 笔记本一本")
						.put("commodityImageUrl", "").put("consumeIntegral", "100").put("stateId", "0").put("handname", "待处理")
						.put("convertTime", "2026-01-05 09:00:00").put("handleTime", "")));
		Activity main = Screens.logIn("13800000001", "123456");
		main.findViewById(R.id.mUserAvatar_riv).performClick();
		hub = (PersonalHubActivity) Screens.next(1000);
	}

	@After
	public void stop() throws Exception {
		Screens.stop(server);
	}

	@Test
	public void theHubShowsTheTeacherWithTheUnexchangedBadgeAndEachEntryOpensItsScreen() {
		assertEquals("王芳", hub.userNameText.getText().toString());
		assertEquals("（语文）", hub.levelText.getText().toString());
		assertEquals("实验小学，三年级一班", hub.schoolText.getText().toString());
		// 300 is the seeded balance. The badge is awaited rather than read at once because it can
		// be filled after the hub opens; it must read 1, for the one pending exchange.
		assertEquals("300", hub.scoreText.getText().toString());
		assertTrue(Screens.await(10000, () -> "1".equals(hub.badgeText.getText().toString())));

		// Each pair holds a clickable view and the activity class its tap must start.
		// getNextStartedActivity takes one intent per tap, so each pair is checked against the
		// intent its own tap produced.
		Object[][] entries = { { hub.teaInfoItem, PersonalInfoActivity_.class }, { hub.levelItem, LevelActivity_.class },
				{ hub.scoreItem, ScoreDetailsActivity_.class }, { hub.scoreMallItem, ScoreMallMainActivity_.class },
				{ hub.prizeItem, MyPrizeActivity_.class }, { hub.stowItem, MyStowActivity.class }, { hub.rightContainer, SettingActivity_.class } };
		for (Object[] entry : entries) {
			((View) entry[0]).performClick();
			assertEquals(((Class<?>) entry[1]).getName(),
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void myLevelShowsExperienceAndLevelsAndLeadsToTheRankingAndTheExplanation() {
		hub.levelItem.performClick();
		MyLevelActivity level = (MyLevelActivity) Screens.next(1000);
		assertEquals("经验值：120", level.expText.getText().toString());
		// first in the school by experience: rank 1 and no one ahead
		assertEquals("1", level.rankText.getText().toString());
		assertEquals(View.GONE, level.preTeaText.getVisibility());
		// Three levels are listed. Row 1 is a level the teacher has reached, so its description is
		// the congratulation text rather than a requirement.
		assertEquals(3, level.levelList.getCount());
		View reached = level.levelList.getAdapter().getView(1, null, level.levelList);
		assertEquals("恭喜您，您已经达到了”合格教师”等级！", ((TextView) reached.findViewById(R.id.tvLevelDes)).getText().toString());

		level.findViewById(R.id.llExpRank).performClick();
		ScoreRankActivity rank = (ScoreRankActivity) Screens.next(1000);
		ListView ranking = (ListView) rank.findViewById(R.id.listView);
		// The ranking loads from the server and holds two teachers, with the logged-in teacher
		// first, which matches the rank of 1 shown on the level screen.
		assertTrue(Screens.await(10000, () -> ranking.getAdapter() != null && ranking.getCount() == 2));
		View first = ranking.getAdapter().getView(0, null, ranking);
		assertEquals("王芳", ((TextView) first.findViewById(R.id.tvName)).getText().toString());

		level.rightContainer.performClick();
		ExpValueActivity explain = (ExpValueActivity) Screens.next(1000);
		assertEquals("http://admin.portal.example/protocol/experienceValue.html", shadowOf(explain.webView).getLastLoadedUrl());
	}

	@Test
	public void scoreDetailsShowIncomeByMonthOfAPickedYearAndSpending() throws Exception {
		// Dates are built from the current year so that three records fall in the year the details
		// screen opens on. The fourth is in the previous year, so only the year picker reaches it.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		JSONArray integrals = new JSONArray();
		for (String[] r : new String[][] { { "1", year + "-03-10 10:00:00", "5" }, { "2", year + "-04-02 10:00:00", "10" },
				{ "3", year + "-04-05 10:00:00", "5" }, { "7", (year - 1) + "-11-20 10:00:00", "3" } }) {
			integrals.put(new JSONObject().put("teaid", "1001").put("integralId", r[0]).put("createTime", r[1]).put("totalFertilityCurrency", r[2]));
		}
		server.state().put("integrals", integrals);
		hub.scoreItem.performClick();
		ScoreDetailsActivity details = (ScoreDetailsActivity) Screens.next(1000);
		// Three of the four records are from this year, so the list shows three while the month
		// grid keeps 13 cells. The 15 in the first remark equals the two April records, 10 + 5.
		assertTrue(Screens.await(10000, () -> details.recordListView.getCount() == 3));
		assertEquals(13, details.recordList.getCount());
		assertEquals("收：15", details.records.get(0).getRemark());
		assertEquals("布置作业", details.records.get(1).getTitle());

		// a month with points shows its own; the grid keeps its 13 cells
		details.recordList.performItemClick(null, 3, 3);
		// Position 3 of the grid picks a month holding one record, so the list drops to that
		// record.
		assertTrue(Screens.await(10000, () -> details.recordListView.getCount() == 1));
		assertEquals("学生考勤", details.records.get(0).getTitle());
		assertEquals(13, details.recordList.getCount());

		details.findViewById(R.id.llSelectYear).performClick();
		ListView years = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lvYears);
		// The second-to-last row of the year list is the previous year, as the year text then
		// confirms; its one record replaces this year's.
		years.performItemClick(null, years.getCount() - 2, 0);
		assertTrue(Screens.await(10000, () -> "班级圈".equals(details.records.get(0).getTitle())));
		assertEquals((year - 1) + "年", details.yearText.getText().toString());

		// Switching to spending lists the two seeded exchanges, newest first with -100. The
		// radio's label sums them: 500 + 100 = 600.
		details.payRadio.performClick();
		assertTrue(Screens.await(10000, () -> "-100".equals(details.records.get(0).getPhone())));
		assertEquals("支600", details.payRadio.getText().toString());
		assertEquals(2, details.recordListView.getCount());

		details.rightContainer.performClick();
		ScoreRuleActivity rules = (ScoreRuleActivity) Screens.next(1000);
		assertEquals("http://admin.portal.example/protocol/integralValue.html", shadowOf(rules.webView).getLastLoadedUrl());
	}

	@Test
	public void myPrizesListTheExchangesAndAPrizesDetailsExchangeIt() {
		hub.prizeItem.performClick();
		MyPrizeActivity prizes = (MyPrizeActivity) Screens.next(1000);
		ListView list = prizes.prizeList.getRefreshableView();
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getCount() == 3));
		// The list counts three rows for the two seeded exchanges, and position 1 is the notebook
		// exchange.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("定制笔记本", ((TextView) first.findViewById(R.id.tvPrizeName)).getText().toString());
		assertTrue(((TextView) first.findViewById(R.id.tvExchangeTime)).getText().toString().startsWith("兑换时间"));

		hub.scoreMallItem.performClick();
		Activity mall = Screens.next(1000);
		ListView goods = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mall.findViewById(R.id.ptrlvPrize)).getRefreshableView();
		assertTrue(Screens.await(10000, () -> goods.getAdapter() != null && goods.getCount() == 4));
		goods.performItemClick(null, 1, 1);
		PrizeDetailsActivity details = (PrizeDetailsActivity) Screens.next(1000);
		// the local page the screen loads first finishes, as the web view reports it
		shadowOf(details.webView).getWebViewClient().onPageFinished(details.webView, "file:///android_asset/localHtml/prizeExplain.html");
		// The name and points are awaited because the screen fills them only after the
		// page-finished callback. At that point it also pushes the prize's description into the
		// page through a javascript: URL.
		assertTrue(Screens.await(10000, () -> "定制笔记本".equals(details.prizeNameText.getText().toString())));
		assertEquals("积分 100", details.prizeScoreText.getText().toString());
		assertEquals("立即兑换", details.exchangeButton.getText().toString());
		assertEquals("javascript:setPrizeExplainContent('精美笔记本');", shadowOf(details.webView).getLastLoadedUrl());

		// Choosing a delivery way and then a new address swaps the local page. After that page
		// finishes, idling the main looper lets queued main-thread work run, so the teacher's data
		// is loaded into the form before the last URL is read.
		details.getWayRadio.performClick();
		details.newExchangeRadio.performClick();
		shadowOf(details.webView).getWebViewClient().onPageFinished(details.webView, "file:///android_asset/localHtml/newExchange.html");
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(details.webView).getLastLoadedUrl(), shadowOf(details.webView).getLastLoadedUrl().startsWith("javascript:iniNewExchange([{\"name\":\"王芳\""));

		// Exchanging from the details screen goes through the same confirm dialog and success
		// title as the mall.
		details.exchangeButton.performClick();
		Screens.tapInDialog(R.id.tvDlgOk);
		assertTrue(Screens.await(10000, () -> "兑换成功".equals(Screens.dialogText(R.id.tvDlgTitle))));
	}
}
