package im.fir.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.server.SchoolServer;

import im.fir.sdk.callback.VersionCheckCallback;
import im.fir.sdk.crash.CrashHandler;
import im.fir.sdk.version.AppVersion;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crash report the application installs, and the version lookup, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FirTest {

	private SchoolServer server;

	@Before
	public void start() throws Exception {
		server = SchoolServer.start();
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	@Test
	public void aCrashIsWrittenThenSentAtTheNextStartAndDeleted() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		// The application installs the crash handler when it is created, before the test runs.
		assertTrue(installed instanceof CrashHandler);
		// Calling the handler directly writes exactly one log file under files/crashLog.
		installed.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		final File logs = new File(app.getFilesDir(), "crashLog");
		assertEquals(1, logs.list().length);

		// A new handler stands for the next start: it uploads the pending log asynchronously and
		// deletes it.
		new CrashHandler(app);
		assertTrue(Screens.await(10000, () -> server.state().has("crashes") && logs.list().length == 0));
		assertTrue(server.state().getJSONArray("crashes").getJSONObject(0).getJSONObject("crash").getString("message").contains("boom"));
	}

	@Test
	public void theLatestVersionIsLookedUp() {
		final AppVersion[] found = new AppVersion[1];
		AppVersion.checkFIRVersion(RuntimeEnvironment.getApplication(), "cn.meltania.gyy.tv", "token", new VersionCheckCallback() {
			@Override
			public void onSuccess(AppVersion version) {
				found[0] = version;
			}

			@Override
			public void onFail(String errorMsg, int stateCode) {
			}
		});
		assertTrue(Screens.await(10000, () -> found[0] != null));
		// These values are whatever the school server's version entry holds.
		assertEquals(2, found[0].getVersionCode());
		assertEquals("1.1", found[0].getVersionName());
	}
}
