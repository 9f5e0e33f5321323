package cn.meltania.gyy.tv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.meltania.gyy.tv.activity.start.StartActivity;
import cn.meltania.gyy.tv.server.ChatServer;
import cn.meltania.gyy.tv.server.SchoolServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start (not part of the test run): starts the stand-in school and chat servers, runs the launcher
 * activity in Robolectric, follows
 * each activity the app starts, prints the screen that shows with its texts, and saves a PNG of each
 * under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		SchoolServer server = SchoolServer.start();
		ChatServer chat = ChatServer.start(server);
		Activity screen = Screens.open(StartActivity.class);
		for (int i = 1; screen != null; i++) {
			System.out.println("Screen " + i + ": " + screen.getClass().getSimpleName() + " " + Screens.texts(screen));
			save(screen, new File("target/screens/" + i + "-" + screen.getClass().getSimpleName() + ".png"));
			// The loop ends when no new activity starts within the wait, which is the "wait"
			// system property in milliseconds (default 5000).
			screen = Screens.next(Long.getLong("wait", 5000));
		}
		// The servers are stopped in the reverse order of starting.
		chat.stop();
		server.stop();
	}

	private static void save(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		// The size is at least 1x1 because createBitmap rejects zero sizes, which occur before the
		// window is laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("  saved " + file);
	}
}
