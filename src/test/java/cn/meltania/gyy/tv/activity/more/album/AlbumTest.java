package cn.meltania.gyy.tv.activity.more.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.server.SchoolServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The class album, from the main screen's 更多 → 班级相册. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	private SchoolServer server;
	private AlbumFolderActivity albums;

	@Before
	public void openAlbums() throws Exception {
		Screens.newProcess();
		server = SchoolServer.start();
		System.setProperty("xmpp.host", "127.0.0.1");
		System.setProperty("xmpp.port", "1");
		server.state().put("albums", new JSONArray().put(new JSONObject().put("albumId", "a1").put("classId", "c1")
				.put("albumName", "春游").put("albumDesc", "三月春游").put("albumCover", "").put("userId", "1001")
				.put("photos", new JSONArray().put(new JSONObject().put("id", "p1").put("day", "2026-03-20")
						.put("imageContent", "http://files.school.example/files/none.jpg")))));
		Screens.runServices();
		Activity main = Screens.logIn("13800000001", "123456");
		main.findViewById(R.id.mGd_rl).performClick();
		Activity more = Screens.next(1000);
		more.findViewById(R.id.rlClassAlbum).performClick();
		albums = (AlbumFolderActivity) Screens.next(1000);
	}

	@After
	public void stop() throws Exception {
		server.stop();
		System.clearProperty("xmpp.host");
		System.clearProperty("xmpp.port");
	}

	@Test
	public void theClassAlbumsShowWithTheirCountAndOpenTheirPhotos() {
		ListView list = (ListView) albums.findViewById(R.id.lvAlbums);
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("春游", ((TextView) row.findViewById(R.id.tvAlbumName)).getText().toString());
		assertEquals("1张", ((TextView) row.findViewById(R.id.tvPhotoCount)).getText().toString());
		list.performItemClick(row, 0, 0);
		assertTrue(Screens.next(1000) instanceof AlbumDetailActivity);
	}

	@Test
	public void aNewAlbumNeedsANameAndOpensOnceCreated() throws Exception {
		albums.rightContainer.performClick();
		Activity create = Screens.next(1000);
		create.findViewById(R.id.btnSaveAlbum).performClick();
		assertEquals("相册名称不能为空！", ShadowToast.getTextOfLatestToast());
		((TextView) create.findViewById(R.id.etAlbumName)).setText("运动会");
		((TextView) create.findViewById(R.id.etAlbumDesc)).setText("秋季运动会");
		create.findViewById(R.id.btnSaveAlbum).performClick();
		assertTrue(Screens.await(10000, () -> "创建相册成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(Screens.next(1000) instanceof AlbumDetailActivity);
		assertEquals("运动会", server.state().getJSONArray("albums").getJSONObject(1).getString("albumName"));
	}
}
