/*
 * Tests the login flow against a local SchoolServer. A good account lands on the main screen with
 * its ids, encrypted password, course list and teachers saved. Bad input stays on the form with a
 * toast, a teacher with no class is led to class setup, and a saved account logs in at start.
 * server.plainPaths collects the requests that did not go through TLS, so the JSON service paths
 * must never appear in it.
 */
package cn.meltania.gyy.tv.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.main.MainActivity_;
import cn.meltania.gyy.tv.activity.start.StartActivity;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.DesCipher;
import cn.meltania.gyy.tv.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private SchoolServer server;

	@Before
	public void start() throws Exception {
		Screens.newProcess();
		server = SchoolServer.start();
		// Written before any screen opens, so every screen in the test sees it from the start.
		PreferenceStore.getInstance().putAndCommit(RuntimeEnvironment.getApplication(), "isFirstStart", "1");
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	private static Activity typeAndLogin(String user, String password) {
		// Each call opens a new login screen, so values typed earlier never carry over.
		Activity login = Screens.open(LoginActivity.class);
		((TextView) login.findViewById(R.id.et_username)).setText(user);
		((TextView) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	@Test
	public void loginLoadsTheDictionariesAndTeachersThenOpensTheMainScreen() {
		// Screens.logIn returns the screen reached after login, here the main screen.
		Activity login = Screens.logIn("13800000001", "123456");
		assertEquals(MainActivity_.class, login.getClass());
		PreferenceStore prefs = PreferenceStore.getInstance();
		assertEquals("1001", prefs.getString(login, "userId"));
		assertEquals("c1", prefs.getString(login, "classId"));
		assertEquals("13800000001", prefs.getString(login, "username"));
		// The password is stored 3DES-encrypted; decrypting it gives back what was typed.
		assertEquals("123456", new DesCipher().decrypt3Des(prefs.getString(login, "password")));
		assertEquals(true, prefs.getString(login, "courseType").contains("语文"));
		assertEquals(true, prefs.getString(login, "teas_address_book").contains("张伟"));
		// the password's hash and the token went through TLS
		assertEquals(false, server.plainPaths.stream().anyMatch(path -> path.contains("/ws/json/")));
	}

	@Test
	public void aWrongPasswordIsRefusedAndAnEmptyFieldSendsNothing() {
		typeAndLogin("13800000001", "wrong");
		// A wrong password opens no screen within three seconds.
		assertNull(Screens.next(3000));
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

		typeAndLogin("", "123456");
		// The form itself refuses an empty phone number.
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		assertNull(Screens.next(1000));
	}

	@Test
	public void aTeacherWithNoClassIsLedToClassManagement() {
		typeAndLogin("13800000002", "654321");
		// The dialog is awaited until its OK button exists.
		org.junit.Assert.assertTrue(Screens.await(10000, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgOk) != null));
		Screens.tapInDialog(R.id.tvDlgOk);
		assertEquals(cn.meltania.gyy.tv.activity.classset.AddClassActivity_.class, Screens.next(2000).getClass());
	}

	@Test
	public void theSavedAccountLogsInAtStartAndARefusedOneGoesToTheForm() {
		PreferenceStore prefs = PreferenceStore.getInstance();
		prefs.putAndCommit(RuntimeEnvironment.getApplication(), "username", "13800000001");
		prefs.putAndCommit(RuntimeEnvironment.getApplication(), "password", new DesCipher().encrypt3Des("123456"));
		// A saved user and password take the start screen straight to the main screen.
		Screens.open(StartActivity.class);
		assertEquals(MainActivity_.class, Screens.next(10000).getClass());

		// A password the server no longer accepts sends the start screen to the login form.
		prefs.putAndCommit(RuntimeEnvironment.getApplication(), "password", new DesCipher().encrypt3Des("changed"));
		Screens.open(StartActivity.class);
		assertEquals(LoginActivity.class, Screens.next(10000).getClass());
		// The start-up logins also kept the JSON service calls out of plainPaths.
		assertEquals(false, server.plainPaths.stream().anyMatch(path -> path.contains("/ws/json/")));
	}
}
