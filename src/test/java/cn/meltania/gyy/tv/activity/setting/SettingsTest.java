package cn.meltania.gyy.tv.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private SchoolServer server;
	private Activity settings;

	@Before
	public void openSettings() throws Exception {
		Screens.newProcess();
		server = SchoolServer.start();
		System.setProperty("xmpp.host", "127.0.0.1");
		System.setProperty("xmpp.port", "1");
		Screens.runServices();
		Activity main = Screens.logIn("13800000001", "123456");
		main.findViewById(R.id.mSetting_ll).performClick();
		settings = Screens.next(1000);
	}

	@After
	public void stop() throws Exception {
		server.stop();
		System.clearProperty("xmpp.host");
		System.clearProperty("xmpp.port");
	}

	private Activity openItem(int id) {
		settings.findViewById(id).performClick();
		return Screens.next(1000);
	}

	@Test
	public void theBusySwitchIsKeptAndLogOutForgetsThePassword() {
		settings.findViewById(R.id.ivStateSwitch).performClick();
		assertEquals("1", PreferenceStore.getInstance().getString2(settings, "teacher_message_receive_status"));
		settings.findViewById(R.id.ivStateSwitch).performClick();
		assertEquals("0", PreferenceStore.getInstance().getString2(settings, "teacher_message_receive_status"));

		Activity login = openItem(R.id.btnExit);
		assertEquals(LoginActivity.class, login.getClass());
		assertEquals("", PreferenceStore.getInstance().getString2(login, "password"));
	}

	@Test
	public void systemMessagesComeFromTheServer() {
		Activity info = openItem(R.id.vSystemMsg);
		final ListView list = ((PullToRefreshListView) info.findViewById(R.id.setting_system_info_list)).getRefreshableView();
		assertTrue(Screens.await(5000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
		Activity reply = openItem(R.id.vFeedback);
		((TextView) reply.findViewById(R.id.et_FeedPhone)).setText("13800000001");
		reply.findViewById(R.id.btn_student_info_mod).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) reply.findViewById(R.id.etFeedContent)).setText("希望增加夜间模式");
		reply.findViewById(R.id.btn_student_info_mod).performClick();
		assertTrue(Screens.await(5000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("反馈信息提交成功")));
		assertEquals("希望增加夜间模式", server.state().getJSONArray("feedbacks").getJSONObject(0).getString("feedContent"));
	}

	@Test
	public void theProtocolAndAboutPagesLoadWhatTheServerServes() throws Exception {
		Activity protocol = openItem(R.id.vServeProtocol);
		String url = shadowOf((WebView) protocol.findViewById(R.id.webView_ServiceProtocol)).getLastLoadedUrl();
		assertTrue(fetch(url).contains("服务协议"));
		Activity about = openItem(R.id.vAboutUs);
		url = shadowOf((WebView) about.findViewById(R.id.webView_aboutUS)).getLastLoadedUrl();
		assertTrue(fetch(url).contains("关于我们"));
	}

	@Test
	public void aPushSwitchIsKeptAndSentWhenTheScreenCloses() throws Exception {
		settings.findViewById(R.id.vPushSet).performClick();
		android.content.Intent intent = shadowOf(settings).getNextStartedActivity();
		org.robolectric.android.controller.ActivityController<?> push = org.robolectric.Robolectric
				.buildActivity(cn.meltania.gyy.tv.activity.setting.pushsetting.PushSettingActivity.class, intent).setup();
		final ListView list = (ListView) push.get().findViewById(R.id.nslvPushList);
		assertTrue(Screens.await(5000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 7));
		list.getAdapter().getView(1, null, list).findViewById(R.id.ivSettingSwitch).performClick();
		push.pause().stop().destroy();
		assertTrue(Screens.await(5000, () -> server.state().has("pushConfigs")));
		assertEquals(0, server.state().getJSONObject("pushConfigs").getJSONObject("t1001").getInt("tagChat"));
		assertEquals(1, server.state().getJSONObject("pushConfigs").getJSONObject("t1001").getInt("tagJzh"));
		assertTrue(PreferenceStore.getInstance().getString2(settings, "push_setting").contains("\"cfgValue\":\"0\""));
	}

	private static String fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}
}
