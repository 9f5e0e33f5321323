/*
 * Checks the settings screen and the screens it opens, against a local school server. It covers
 * the busy switch and logout, system messages with paging and reload, feedback, and the protocol
 * and about pages. It also covers push settings, cache clearing, favourites, the version check and
 * the timetable. Setup logs in and opens settings from the main screen, and openItem taps one of
 * its entries and returns the screen that entry starts. Most tests then await the server's state,
 * the preference store or a toast.
 */
package cn.meltania.gyy.tv.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.customview.DownloadProgressDialog;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private SchoolServer server;
	private Activity settings;

	@Before
	public void openSettings() throws Exception {
		server = Screens.startSchool();
		Activity main = Screens.logIn("13800000001", "123456");
		main.findViewById(R.id.mSetting_ll).performClick();
		settings = Screens.next(1000);
	}

	@After
	public void stop() throws Exception {
		Screens.stop(server);
	}

	private Activity openItem(int id) {
		settings.findViewById(id).performClick();
		return Screens.next(1000);
	}

	@Test
	public void theBusySwitchIsKeptAndLogOutForgetsThePassword() {
		// Each tap flips the stored status, first to 1 and then back to 0.
		settings.findViewById(R.id.ivStateSwitch).performClick();
		assertEquals("1", PreferenceStore.getInstance().getString(settings, "teacher_message_receive_status"));
		settings.findViewById(R.id.ivStateSwitch).performClick();
		assertEquals("0", PreferenceStore.getInstance().getString(settings, "teacher_message_receive_status"));

		Activity login = openItem(R.id.btnExit);
		assertEquals(LoginActivity.class, login.getClass());
		// Logging out opens the login screen with the saved password cleared to an empty string.
		assertEquals("", PreferenceStore.getInstance().getString(login, "password"));
	}

	@Test
	public void systemMessagesComeFromTheServer() {
		Activity info = openItem(R.id.vSystemMsg);
		PullToRefreshListView pull = (PullToRefreshListView) info.findViewById(R.id.setting_system_info_list);
		final ListView list = pull.getRefreshableView();
		// The first page from the server holds three system messages.
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
		// a row tapped while a pull down loads is let be
		Screens.pullDown(pull);
		Screens.tapRow(list, 1);
		assertTrue(Screens.await(10000, () -> list.getAdapter().getCount() == 3));
		// the next page fails, and a reload shows the first page once
		assertTrue(Screens.offline(() -> Screens.pullUp(pull), () -> pull.getVisibility() == View.GONE));
		// The reload button brings the list back with three rows, which shows the first page was
		// not appended a second time.
		info.findViewById(R.id.button_reload).performClick();
		assertTrue(Screens.await(10000, () -> pull.getVisibility() == View.VISIBLE));
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefusedAndWhatItEarnedIsKept() throws Exception {
		Activity reply = openItem(R.id.vFeedback);
		((TextView) reply.findViewById(R.id.et_FeedPhone)).setText("13800000001");
		reply.findViewById(R.id.btn_student_info_mod).performClick();
		// With only a phone number filled in, the empty content is refused before anything is
		// sent.
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) reply.findViewById(R.id.etFeedContent)).setText("希望增加夜间模式");
		reply.findViewById(R.id.btn_student_info_mod).performClick();
		assertTrue(Screens.await(10000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("反馈信息提交成功")));
		assertEquals("希望增加夜间模式", server.state().getJSONArray("feedbacks").getJSONObject(0).getString("feedContent"));

		// what it earned is kept on the teacher, whom the next login reads, and recorded as income
		org.json.JSONObject teacher = server.state().getJSONArray("teachers").getJSONObject(0);
		// The seeded teacher read by the hub tests has 120 experience and 300 points. Here those
		// have become 121 and 305, so one feedback earned 1 experience and 5 points, with income
		// record 12 at the head of the list.
		assertEquals("121", teacher.getString("experienceValue"));
		assertEquals("305", teacher.getString("totalFertilityCurrency"));
		assertEquals("12", server.state().getJSONArray("integrals").getJSONObject(0).getString("integralId"));
	}

	@Test
	public void theProtocolAndAboutPagesLoadWhatTheServerServes() throws Exception {
		// Each page's web view URL is fetched from the server itself, and the result must contain
		// the page's title text.
		Activity protocol = openItem(R.id.vServeProtocol);
		String url = shadowOf((WebView) protocol.findViewById(R.id.webView_ServiceProtocol)).getLastLoadedUrl();
		assertTrue(Screens.fetch(url).contains("服务协议"));
		Activity about = openItem(R.id.vAboutUs);
		url = shadowOf((WebView) about.findViewById(R.id.webView_aboutUS)).getLastLoadedUrl();
		assertTrue(Screens.fetch(url).contains("关于我们"));
	}

	@Test
	public void aPushSwitchIsKeptAndSentWhenTheScreenCloses() throws Exception {
		// the main screen sent its settings when it started: let that land first
		assertTrue(Screens.await(10000, () -> server.state().has("pushConfigs")));
		// Removing the main screen's upload means the later await can only be satisfied by what
		// the push screen sends.
		server.state().remove("pushConfigs");
		settings.findViewById(R.id.vPushSet).performClick();
		android.content.Intent intent = shadowOf(settings).getNextStartedActivity();
		// The push screen is built on its own controller from the intent that settings started, so
		// the test can drive its lifecycle through to destroy.
		org.robolectric.android.controller.ActivityController<?> push = org.robolectric.Robolectric
				.buildActivity(cn.meltania.gyy.tv.activity.setting.pushsetting.PushSettingActivity.class, intent).setup();
		final ListView list = (ListView) push.get().findViewById(R.id.nslvPushList);
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 7));
		// Turning off row 1's switch and closing the screen sends the config for teacher 1001,
		// with tagChat now 0 and tagJzh still 1. The saved push settings then hold a value of 0.
		list.getAdapter().getView(1, null, list).findViewById(R.id.ivSettingSwitch).performClick();
		push.pause().stop().destroy();
		assertTrue(Screens.await(10000, () -> server.state().has("pushConfigs") && server.state()
				.getJSONObject("pushConfigs").optJSONObject("t1001") != null));
		assertEquals(0, server.state().getJSONObject("pushConfigs").getJSONObject("t1001").getInt("tagChat"));
		assertEquals(1, server.state().getJSONObject("pushConfigs").getJSONObject("t1001").getInt("tagJzh"));
		assertTrue(PreferenceStore.getInstance().getString(settings, "push_setting").contains("\"cfgValue\":\"0\""));
	}

	@Test
	public void clearingTheCacheDeletesTheFilesAndSaysHowMuch() throws Exception {
		java.io.File cached = new java.io.File(cn.meltania.gyy.tv.MyApplication.storageDir, "chat/photo/a.jpg");
		cached.getParentFile().mkdirs();
		// 3 × 512 × 1024 = 1,572,864 bytes, which is 1.5 × 1,048,576, so the toast reports 1.50M.
		java.nio.file.Files.write(cached.toPath(), new byte[3 * 512 * 1024]);
		settings.findViewById(R.id.vCleanCache).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_wipe).performClick();
		assertEquals("共清理了1.50M文件", ShadowToast.getTextOfLatestToast());
		assertTrue(!cached.exists());
	}

	@Test
	public void favouritesAreListedSearchedAndOpened() {
		// Three favourites load, searching narrows them to the two that match, and tapping row 1
		// opens the item's details.
		Activity stow = Screens.open(new android.content.Intent(settings, cn.meltania.gyy.tv.activity.setting.mystow.MyStowActivity.class));
		final ListView list = ((PullToRefreshListView) stow.findViewById(R.id.mystow_stowlist)).getRefreshableView();
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
		((TextView) stow.findViewById(R.id.mystowSearch_atv)).setText("数学");
		stow.findViewById(R.id.mystowSearch_iv).performClick();
		assertTrue(Screens.await(10000, () -> list.getAdapter().getCount() == 2));
		list.performItemClick(null, 1, 1);
		assertEquals(cn.meltania.gyy.tv.activity.common.infodetails.InfoDetailsActivity.class, Screens.next(1000).getClass());
	}

	@Test
	public void theVersionCheckSaysWhenTheAppIsCurrentAndOffersANewerOne() throws Exception {
		Activity set = Screens.open(new android.content.Intent(settings, cn.meltania.gyy.tv.activity.setting.systemset.SystemSetActivity_.class));
		java.util.ArrayList<android.view.View> check = new java.util.ArrayList<android.view.View>();
		set.getWindow().getDecorView().findViewsWithText(check, "检查更新", android.view.View.FIND_VIEWS_WITH_TEXT);
		check.get(0).performClick();
		assertTrue(Screens.await(10000, () -> ShadowToast.showedToast("当前版本已经是最新版本")));

		// The first check reported the app as current. Raising version_code to 2 makes the server
		// offer a newer one, whose description the tip dialog shows.
		server.state().getJSONObject("version").put("version_code", 2).put("version_desc", "新的推送设置");
		check.get(0).performClick();
		assertTrue(Screens.await(10000, () -> "新的推送设置".equals(Screens.dialogText(R.id.tvTipContent))));
		// the file is not there: the download's dialog closes
		Screens.tapInDialog(R.id.dialog_save);
		// The save button replaces the tip with the download progress dialog, which must then
		// close by itself.
		assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadProgressDialog);
		assertTrue(Screens.await(10000, () -> !ShadowDialog.getLatestDialog().isShowing()));
	}

	@Test
	public void theTimetableShowsTheWeekAndMarksTheTeachersOwnCourses() {
		Activity week = Screens.open(new android.content.Intent(settings, cn.meltania.gyy.tv.activity.syllabus.SyllabusActivity.class));
		final java.util.ArrayList<android.view.View> chinese = new java.util.ArrayList<android.view.View>();
		// The list is cleared before each poll so views found on earlier polls are not counted
		// twice. Five cells per subject mark a filled week.
		assertTrue(Screens.await(10000, () -> {
			chinese.clear();
			week.getWindow().getDecorView().findViewsWithText(chinese, "语文", android.view.View.FIND_VIEWS_WITH_TEXT);
			return chinese.size() == 5;
		}));
		java.util.ArrayList<android.view.View> maths = new java.util.ArrayList<android.view.View>();
		week.getWindow().getDecorView().findViewsWithText(maths, "数学", android.view.View.FIND_VIEWS_WITH_TEXT);
		assertEquals(5, maths.size());
		// Courses of the teacher's own subject, Chinese in the seeded data, are drawn in white,
		// while the maths courses are not.
		assertEquals(week.getResources().getColor(R.color.white), ((TextView) chinese.get(0)).getCurrentTextColor());
		assertTrue(((TextView) maths.get(0)).getCurrentTextColor() != week.getResources().getColor(R.color.white));
	}

}
