package cn.meltania.gyy.tv.yunba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.common.infodetails.InfoDetailsActivity;
import cn.meltania.gyy.tv.activity.contactparents.ContactPActivity;
import cn.meltania.gyy.tv.activity.more.album.AlbumFolderActivity;
import cn.meltania.gyy.tv.activity.more.classcircle.ClassCircleActivity;
import cn.meltania.gyy.tv.activity.more.schoolcontacts.SchoolContacts;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.PreferenceStore;

import io.yunba.android.manager.YunBaManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Push messages: the push service hands one to the app, which badges it and notifies; the notification opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private SchoolServer server;
	private Activity main;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() throws Exception {
		server = Screens.startSchool();
		main = Screens.logIn("13800000001", "123456");
		// the teacher has left the app: no process of it runs in front
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(new java.util.ArrayList<ActivityManager.RunningAppProcessInfo>());
	}

	@After
	public void stop() throws Exception {
		Screens.stop(server);
	}

	@Test
	public void aClassCirclePushBadgesTheMainScreenNotifiesAndOpensTheClassCircle() throws Exception {
		// The badge is hidden before any push.
		assertEquals(View.GONE, main.findViewById(R.id.mGdPromptDot_tv).getVisibility());
		Notification notification = push("BJQ", "c1");
		assertEquals("班级圈有新消息", shadowOf(notification).getContentText().toString());
		assertEquals("共育云", shadowOf(notification).getContentTitle().toString());
		// Badges are counted per channel and, for class channels, per class id.
		assertEquals("{\"c1\":\"1\"}", tips().getString("BJQ"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.mGdPromptDot_tv).getVisibility());

		assertEquals(ClassCircleActivity.class.getName(), opened(notification).getComponent().getClassName());
		// Opening the notification clears that class's badge.
		assertEquals("{}", tips().getString("BJQ"));
	}

	@Test
	public void eachChannelsNotificationOpensItsScreen() throws Exception {
		// Each row gives the channel, the class id, the screen expected to open, and the INFO_TYPE
		// extra, where -1 means the extra is absent.
		Object[][] channels = { { "CHAT", "c1", ContactPActivity.class, -1 }, { "CHAT", "Ss1", SchoolContacts.class, -1 },
				{ "TZTG", "", InfoDetailsActivity.class, 0 }, { "XTXX", "", InfoDetailsActivity.class, 2 },
				{ "JYDT", "", InfoDetailsActivity.class, 3 }, { "JSXY", "", InfoDetailsActivity.class, 3 },
				{ "BJXC", "c1", AlbumFolderActivity.class, -1 } };
		Notification[] notifications = new Notification[channels.length];
		for (int i = 0; i < channels.length; i++) {
			notifications[i] = push((String) channels[i][0], (String) channels[i][1]);
		}
		// five notifications at most stay, the oldest go
		assertEquals(5, notifications().size());
		for (int i = 0; i < channels.length; i++) {
			Intent target = opened(notifications[i]);
			assertEquals(channels[i][0] + "", ((Class<?>) channels[i][2]).getName(), target.getComponent().getClassName());
			assertEquals(channels[i][0] + "", channels[i][3], target.getIntExtra("INFO_TYPE", -1));
		}
	}

	@Test
	public void aPushWhileTheAppIsInFrontOnlyBadges() throws Exception {
		// The app's own process is marked foreground for this test.
		ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(front));
		String message = new JSONObject().put("title", "新通知").put("channel", "XXTZ").put("infoId", "n1").put("clsId", "").toString();
		assertTrue(YunBaManager.deliver(app, "t1001", message));
		ShadowLooper.idleMainLooper();
		assertEquals("1", tips().getString("XXTZ"));
		// In front, the push only badges and raises no notification.
		assertEquals(0, notifications().size());
	}

	/** The push service delivers a message to the teacher; the notification it raises. */
	private Notification push(String channel, String clsId) throws Exception {
		String message = new JSONObject().put("title", "班级圈有新消息").put("channel", channel).put("infoId", "i9").put("clsId", clsId).toString();
		List<Notification> before = notifications();
		assertTrue(YunBaManager.deliver(app, "t1001", message));
		ShadowLooper.idleMainLooper();
		List<Notification> raised = notifications();
		// Only the notification this delivery raised is left.
		raised.removeAll(before);
		return raised.get(0);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Tapping the notification: the main screen it opens, and the screen that one goes on to. */
	private Intent opened(Notification notification) {
		// The notification's intent is a stack of screens; the last one is the screen on top.
		Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
		Screens.open(stack[stack.length - 1]);
		ShadowLooper.idleMainLooper();
		Intent next;
		// Starts of MainActivity are skipped so the screen it goes on to is returned, or null if
		// it starts nothing else.
		do {
			next = shadowOf(app).getNextStartedActivity();
		} while (next != null && next.getComponent().getClassName().contains("MainActivity"));
		return next;
	}

	private JSONObject tips() throws Exception {
		return new JSONObject(PreferenceStore.getInstance().getString(main, "main_tip_info"));
	}
}
