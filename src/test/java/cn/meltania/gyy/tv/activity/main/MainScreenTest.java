/*
 * Checks the main screen after logging in, with the chat connection pointed at a closed local port
 * so chat never connects. A saved main_tip_info preference is planted before login, and the tests
 * expect some tile badges shown and others hidden. The tests cover the header texts, the screen
 * each tile starts, class switching and its error after sessions end, reachability on a
 * phone-sized screen, and the back and meeting keys. Each test stops the server and clears the
 * chat properties afterwards.
 */
package cn.meltania.gyy.tv.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.assignhomework.AssignHomeworkActivity;
import cn.meltania.gyy.tv.activity.classroomrollcall.RollcallActivity;
import cn.meltania.gyy.tv.activity.classset.AddClassActivity_;
import cn.meltania.gyy.tv.activity.contactparents.ContactPActivity;
import cn.meltania.gyy.tv.activity.evaluatestudents.EvaluateStuActivity;
import cn.meltania.gyy.tv.activity.more.MoreActivity;
import cn.meltania.gyy.tv.activity.more.info.InfoListActivity;
import cn.meltania.gyy.tv.activity.more.schoolnotice.SchoolNoticeActivity;
import cn.meltania.gyy.tv.activity.personalhub.PersonalHubActivity_;
import cn.meltania.gyy.tv.activity.publishgrades.PublishGradeActivity;
import cn.meltania.gyy.tv.activity.publishnotice.PublishNoticeActivity;
import cn.meltania.gyy.tv.activity.setting.SettingActivity_;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.module.dto.ContactCard;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private SchoolServer server;
	private MainActivity main;

	@Before
	public void logIn() throws Exception {
		server = Screens.startSchool();
		Application app = RuntimeEnvironment.getApplication();
		// The CHAT entry is itself a JSON string inside the JSON, hence the double escaping; with
		// these entries the contact and meeting badges are expected visible and the notice badge
		// hidden.
		PreferenceStore.getInstance().putAndCommit(app, "main_tip_info", "{\"CHAT\":\"{\\\"c1\\\":\\\"1\\\"}\",\"JZH\":\"1\"}");
		main = (MainActivity) Screens.logIn("13800000001", "123456");
	}

	@After
	public void stop() throws Exception {
		Screens.stop(server);
	}

	@Test
	public void theMainScreenShowsTheTeacherTheClassTheStatusAndTheBadges() {
		assertEquals("王芳(老师)", main.teacher_name_tv.getText().toString());
		assertEquals("实验小学三年级一班", main.class_name_tv.getText().toString());
		assertEquals("LV1", main.isEvaluated_tv.getText().toString());
		// The homework count comes from a later answer, so it is polled, while the other texts are
		// asserted as soon as login returns.
		assertTrue(Screens.await(10000, () -> "1条".equals(main.isHomework_tv.getText().toString())));
		assertEquals("未打", main.tvScore.getText().toString());
		assertEquals("未布置", main.mAttendance_tv.getText().toString());
		assertEquals(View.VISIBLE, main.tvLxjz.getVisibility());
		assertEquals(View.VISIBLE, main.tvJzh.getVisibility());
		assertEquals(View.GONE, main.tvFbtz.getVisibility());
	}

	@Test
	public void eachTileStartsItsScreen() {
		Object[][] tiles = { { R.id.mKtdm_rl, RollcallActivity.class }, { R.id.mBzzy_rl, AssignHomeworkActivity.class },
				{ R.id.mPjxs_rl, EvaluateStuActivity.class }, { R.id.mLxjz_rl, ContactPActivity.class },
				{ R.id.mFbtz_rl, PublishNoticeActivity.class }, { R.id.mGbcj_rl, PublishGradeActivity.class },
				{ R.id.mKcb_rl, InfoListActivity.class }, { R.id.mGd_rl, MoreActivity.class },
				{ R.id.mSetting_ll, SettingActivity_.class }, { R.id.mUserAvatar_riv, PersonalHubActivity_.class },
				{ R.id.mIsEvaluated_ll, RollcallActivity.class }, { R.id.mIsHomework_ll, AssignHomeworkActivity.class },
				{ R.id.mIsSchoolNotice_ll, SchoolNoticeActivity.class } };
		Application app = RuntimeEnvironment.getApplication();
		for (Object[] tile : tiles) {
			main.findViewById((Integer) tile[0]).performClick();
			// getNextStartedActivity takes each started intent off the queue, so every click is
			// matched with its own screen and none is actually opened.
			assertEquals(((Class<?>) tile[1]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		// The parent meeting opens once chat is connected; until then the tile says it is connecting.
		main.findViewById(R.id.mJzh_rl).performClick();
		assertEquals("连接中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchingClassSavesItAndLoadsItsStudentsAndTheLastRowOpensClassManagement() {
		main.findViewById(R.id.mChangeClass_ll).performClick();
		ListView classes = (ListView) main.classPopup.getContentView().findViewById(R.id.user_list);
		// Position 1 is class c2; switching saves it, renames the header and reloads students, and
		// c2 is expected to have one, st3, read through getEmail.
		classes.performItemClick(null, 1, 1);
		assertEquals("c2", PreferenceStore.getInstance().getString(main, "classId"));
		assertEquals("实验小学三年级二班", main.class_name_tv.getText().toString());
		assertTrue(Screens.await(10000, () -> DataCache.participants.size() == 1
				&& "st3".equals(((ContactCard) DataCache.participants.get(0)).getEmail())));

		main.findViewById(R.id.mChangeClass_ll).performClick();
		// Position 2, after the two classes, is the row that opens class management; the looper is
		// run for 600 ms before the started intent is checked.
		classes.performItemClick(null, 2, 2);
		ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(AddClassActivity_.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aStaleTokenIsReportedWithTheServersCode() {
		// Waiting for the homework count first lets the login's own requests finish, so only the
		// class switch meets the ended session and reports code 301.
		assertTrue(Screens.await(10000, () -> "1条".equals(main.isHomework_tv.getText().toString())));
		server.endSessions();
		main.findViewById(R.id.mChangeClass_ll).performClick();
		((ListView) main.classPopup.getContentView().findViewById(R.id.user_list)).performItemClick(null, 1, 1);
		assertTrue(Screens.await(10000, () -> ShadowToast.showedToast("获取当前用户选择班级下的学生失败，错误码：301")));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void onAPhoneEveryTileCanBeReachedAndTheSettingsRowsShowTheirNames() {
		int[] tiles = { R.id.mChangeClass_ll, R.id.mSetting_ll, R.id.mUserAvatar_riv, R.id.mIsEvaluated_ll, R.id.mIsHomework_ll,
				R.id.mIsSchoolNotice_ll, R.id.mKtdm_rl, R.id.mBzzy_rl, R.id.mPjxs_rl, R.id.mLxjz_rl, R.id.mFbtz_rl, R.id.mGbcj_rl,
				R.id.mKcb_rl, R.id.mJzh_rl, R.id.mGd_rl, R.id.tvSwitchClass };
		// Idling lets layout run so views get their sizes; without it reachable would see zero
		// sizes.
		ShadowLooper.idleMainLooper();
		for (int tile : tiles) {
			assertTrue(main.getResources().getResourceEntryName(tile), reachable(main.findViewById(tile)));
		}
		main.findViewById(R.id.mSetting_ll).performClick();
		Activity settings = Screens.next(1000);
		ShadowLooper.idleMainLooper();
		for (int row : new int[] { R.id.vCleanCache, R.id.vPushSet, R.id.vServeProtocol, R.id.vFeedback, R.id.vSystemMsg, R.id.vAboutUs }) {
			TextView name = (TextView) settings.findViewById(row).findViewById(R.id.tvItemName);
			// The row's text is the failure message, so a failing assert names its row.
			assertTrue(name.getText().toString(), name.length() > 0 && reachable(name));
		}
	}

	/** A view a finger can reach: it has a size and lies on the screen, or in a parent that scrolls. */
	private static boolean reachable(View view) {
		// A view with no width or height, such as one not laid out or collapsed, counts as
		// unreachable.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return false;
		}
		// Any ScrollView ancestor counts as reachable by scrolling, without checking the view's
		// position.
		for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
			if (parent instanceof ScrollView) {
				return true;
			}
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View screen = view.getRootView();
		// Otherwise the whole view must fit the root: a 100 px wide view at x 300 in a 360 px root
		// ends at 400 and fails.
		return at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= screen.getWidth() && at[1] + view.getHeight() <= screen.getHeight();
	}

	@Test
	public void backTwiceLeavesTheApp() {
		// The first back only shows a toast, and the second, sent right after, finishes the
		// activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void keysOtherThanBackAreLeftToTheScreen() {
		// False means the key was not consumed, so normal dispatch continues.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
	}

	@Test
	public void theMeetingTileSaysItIsConnectingBeforeTheChatServiceIsBound() {
		// A null static binder stands for the service not yet bound, and the tile then answers
		// with the connecting toast.
		MainActivity.xmppBinder = null;
		main.findViewById(R.id.mJzh_rl).performClick();
		assertEquals("连接中", ShadowToast.getTextOfLatestToast());
	}
}
