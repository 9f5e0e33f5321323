package cn.meltania.gyy.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Runs the app's screens in Robolectric the way the system would: each started activity is created in turn. */
public final class Screens {

	private Screens() {
	}

	/**
	 * A new process: Robolectric gives each test a new application, but the app's own singletons
	 * (the preference store holds an editor of the last application's preferences) live on.
	 */
	public static void newProcess() {
		// The last process's chat service may still be connecting or reconnecting: let it end first, so that
		// it neither logs in with this process's chat settings nor opens the chat database with its old context.
		await(60000, () -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> thread.getKey() != Thread.currentThread()
				&& java.util.Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith("cn.meltania.gyy.tv.services."))));
		for (Class<?> type : new Class<?>[] { cn.meltania.gyy.tv.util.PreferenceStore.class,
				cn.meltania.gyy.tv.xmpp.chatdb.ChatDatabase.class }) {
			try {
				java.lang.reflect.Field field = type.getDeclaredField("instance");
				field.setAccessible(true);
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		// The store keeps one editor, made for the first context that writes: make it this process's,
		// before a late answer to an earlier test writes through it with that test's context.
		cn.meltania.gyy.tv.util.PreferenceStore.getInstance().commit(RuntimeEnvironment.getApplication());
	}

	/**
	 * A new process and the school's stand-in server, with the chat connection pointed at a closed
	 * port of this machine (the screens that don't chat), and the app's background service.
	 */
	public static cn.meltania.gyy.tv.server.SchoolServer startSchool() throws Exception {
		newProcess();
		cn.meltania.gyy.tv.server.SchoolServer server = cn.meltania.gyy.tv.server.SchoolServer.start();
		System.setProperty("xmpp.host", "127.0.0.1");
		System.setProperty("xmpp.port", "1");
		runServices();
		return server;
	}

	public static void stop(cn.meltania.gyy.tv.server.SchoolServer server) throws java.io.IOException {
		server.stop();
		System.clearProperty("xmpp.host");
		System.clearProperty("xmpp.port");
	}

	/**
	 * What the system does on bindService: the app's background service is created and its binder
	 * handed to the connection. Its XMPP connection goes to the host and port the settings name.
	 */
	public static void runServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, cn.meltania.gyy.tv.services.XmppService.class);
		android.app.Service service = Robolectric.buildService(cn.meltania.gyy.tv.services.XmppService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new android.content.ComponentName(app, cn.meltania.gyy.tv.services.XmppService.class), service.onBind(intent));
	}

	/** Logs in through the login form, as a teacher does, and returns the main screen it opens. */
	public static Activity logIn(String user, String password) {
		Activity login = open(cn.meltania.gyy.tv.activity.login.LoginActivity.class);
		((TextView) login.findViewById(cn.meltania.gyy.tv.R.id.et_username)).setText(user);
		((TextView) login.findViewById(cn.meltania.gyy.tv.R.id.et_password)).setText(password);
		login.findViewById(cn.meltania.gyy.tv.R.id.login_btn).performClick();
		return next(10000);
	}

	/**
	 * What the camera does once the app has asked for it: it writes a JPEG of the given size into the
	 * file the app named and hands back OK.
	 */
	public static void takePhoto(Activity screen, java.io.File file, int width, int height) throws java.io.IOException {
		Intent camera;
		do {
			camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		} while (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
		try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
			android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** The text the server answers for an address. */
	public static String fetch(String url) throws java.io.IOException {
		try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
			return in.next();
		}
	}

	/**
	 * The system's media scanner, which the platform asks for a content address when the camera is
	 * handed a file to write to, and which lists the gallery's photos (in their folders).
	 */
	public static void runMediaScanner(java.io.File... gallery) {
		android.content.ContentProvider media = new android.content.ContentProvider() {
			@Override
			public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
				android.os.Bundle out = new android.os.Bundle();
				out.putParcelable("uri", android.net.Uri.fromFile(new java.io.File(arg)));
				return out;
			}

			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
				android.database.MatrixCursor photos = new android.database.MatrixCursor(new String[] {
						android.provider.MediaStore.Images.Media._ID, android.provider.MediaStore.Images.Media.DATA,
						android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME });
				for (int i = 0; i < gallery.length; i++) {
					photos.addRow(new Object[] { i + 1, gallery[i].getPath(), gallery[i].getParentFile().getName() });
				}
				return photos;
			}

			@Override
			public String getType(android.net.Uri uri) {
				return null;
			}

			@Override
			public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
				return null;
			}

			@Override
			public int delete(android.net.Uri uri, String s, String[] a) {
				return 0;
			}

			@Override
			public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
				return 0;
			}
		};
		android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
		info.authority = android.provider.MediaStore.AUTHORITY;
		media.attachInfo(RuntimeEnvironment.getApplication(), info);
		org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(info.authority, media);
	}

	/** The "more" menu, from the main screen's 更多 tile, once it has measured its bars (half a second after it shows). */
	public static Activity more(Activity main) {
		main.findViewById(cn.meltania.gyy.tv.R.id.mGd_rl).performClick();
		Activity more = next(1000);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		return more;
	}

	/** Starts the activity an intent names, through its whole start-up. */
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Activity open(Class<? extends Activity> type) {
		return open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Waits up to the given time (the app's own timers run on real threads) for the next activity the app starts, and opens it. */
	public static Activity next(long waitMillis) {
		Application app = RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis() + waitMillis;
		while (true) {
			ShadowLooper.idleMainLooper();
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				return open(intent);
			}
			if (System.currentTimeMillis() > end) {
				return null;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
	}

	/** A pull down on a pull-to-refresh list, as a finger does it. */
	public static void pullDown(View list) {
		long t = android.os.SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { android.view.MotionEvent.ACTION_DOWN, 5 }, { android.view.MotionEvent.ACTION_MOVE, 300 },
				{ android.view.MotionEvent.ACTION_UP, 300 } }) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
		}
	}

	/** A finger's tap on a row that a list shows. */
	public static void tapRow(android.widget.ListView list, int child) {
		View row = list.getChildAt(child);
		long t = android.os.SystemClock.uptimeMillis();
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
	}

	/** A drag up at the end of a pull-to-refresh list, as a finger does it. */
	public static void pullUp(com.handmark.pulltorefresh.library.PullToRefreshListView pull) {
		android.widget.ListView rows = pull.getRefreshableView();
		rows.setSelection(rows.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		long t = android.os.SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { android.view.MotionEvent.ACTION_DOWN, 300 }, { android.view.MotionEvent.ACTION_MOVE, 5 },
				{ android.view.MotionEvent.ACTION_UP, 5 } }) {
			pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
		}
	}

	/** The text of a view of the dialog that shows last, or "" while that dialog (a progress one) lacks it. */
	public static String dialogText(int id) {
		View view = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
		return view == null ? "" : String.valueOf(((android.widget.TextView) view).getText());
	}

	/** Taps a view of the dialog that shows last (the app's tip and confirm dialogs). */
	public static void tapInDialog(int id) {
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Waits up to the given time for a condition that a network answer makes true, running the main
	 * looper meanwhile; its clock moves on as real time does, so the app's delayed tasks run too.
	 */
	public static boolean await(long waitMillis, java.util.concurrent.Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + waitMillis;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					return false;
				}
				Thread.sleep(50);
				shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			}
			return true;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Takes a step with the network down (its requests fail to connect); gives whether the screen then shows the failure. */
	public static boolean offline(Runnable step, java.util.concurrent.Callable<Boolean> failed) {
		String port = System.getProperty("https.proxyPort");
		System.setProperty("http.proxyPort", "1");
		System.setProperty("https.proxyPort", "1");
		step.run();
		boolean shown = await(10000, failed);
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyPort", port);
		return shown;
	}

	/** Whether someone under the given nickname is in a class room, as another of its occupants sees it. */
	public static boolean inRoom(org.jivesoftware.smackx.muc.MultiUserChat room, String nickname) {
		for (java.util.Iterator<String> occupants = room.getOccupants(); occupants.hasNext();) {
			if (occupants.next().endsWith("/" + nickname)) {
				return true;
			}
		}
		return false;
	}

	/** The texts the screen shows, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
