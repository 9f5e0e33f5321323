/*
 * Seeds the server's JSON state with one album, 春游, owned by user 1001 and holding one photo, then
 * logs in and opens the album list through the more menu. The tests cover the list, the
 * day-grouped detail screen, camera and gallery uploads, batch delete, owner-only edit and delete,
 * the big-photo viewer with likes and saving, and creating an album. server.state() is live data,
 * so tests edit it mid-flow to play another phone or another teacher. They then read it back to
 * confirm what the app sent.
 */
package cn.meltania.gyy.tv.activity.more.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.common.mutselectpic.ImgSelectActivity;
import cn.meltania.gyy.tv.server.SchoolServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowToast;

/** The class album, from the main screen's 更多 → 班级相册. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	private SchoolServer server;
	private AlbumFolderActivity albums;

	@Before
	public void openAlbums() throws Exception {
		server = Screens.startSchool();
		// An empty albumCover and an image URL with no stored file are enough for the list and
		// count checks. The photo test replaces this URL with a real stored JPEG. userId 1001 is
		// the value the owner test puts back to let deletion through.
		server.state().put("albums", new JSONArray().put(new JSONObject().put("albumId", "a1").put("classId", "c1")
				.put("albumName", "春游").put("albumDesc", "三月春游").put("albumCover", "").put("userId", "1001")
				.put("photos", new JSONArray().put(new JSONObject().put("id", "p1").put("day", "2026-03-20")
						.put("imageContent", "http://files.school.example/files/none.jpg")))));
		Activity main = Screens.logIn("13800000001", "123456");
		Activity more = Screens.more(main);
		more.findViewById(R.id.rlClassAlbum).performClick();
		// The cast fails if the tap started any screen other than the album list.
		albums = (AlbumFolderActivity) Screens.next(1000);
	}

	@After
	public void stop() throws Exception {
		Screens.stop(server);
	}

	@Test
	public void theClassAlbumsShowWithTheirCountAndOpenTheirPhotos() {
		ListView list = (ListView) albums.findViewById(R.id.lvAlbums);
		// The list fills asynchronously, so the adapter may still be null when the screen first
		// opens.
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("春游", ((TextView) row.findViewById(R.id.tvAlbumName)).getText().toString());
		// "1张" comes from the single seeded photo; the count follows the length of the photos
		// array.
		assertEquals("1张", ((TextView) row.findViewById(R.id.tvPhotoCount)).getText().toString());
		list.performItemClick(row, 0, 0);
		assertTrue(Screens.next(1000) instanceof AlbumDetailActivity);
	}

	@Test
	public void anAlbumsPhotosShowByDayAndACameraPhotoIsUploadedToIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Screens.runMediaScanner();
		AlbumDetailActivity detail = openFirstAlbum();
		ListView days = ((PullToRefreshListView) detail.findViewById(R.id.llAlbumDetail)).getRefreshableView();
		// With one photo on one day the adapter reports 2 rows, and the day group sits at position
		// 1. After the upload below the count becomes 3, so the new photo adds a row rather than
		// joining the existing day.
		assertTrue(Screens.await(10000, () -> days.getAdapter().getCount() == 2));
		View day = days.getAdapter().getView(1, null, days);
		assertEquals("2026-03-20", ((TextView) day.findViewById(R.id.tvDay)).getText().toString());
		// The right action opens a popup window, not an activity, which is why it is read through
		// getLatestPopupWindow.
		detail.rightContainer.performClick();
		View info = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("三月春游", ((TextView) info.findViewById(R.id.tvAlbumDesc)).getText().toString());

		detail.findViewById(R.id.tvUploadImg).performClick();
		Screens.tapInDialog(R.id.btn_take_photo);
		// takePhoto is given the activity's own photoFile and a 60×40 size, so the upload reads
		// the file the screen itself chose.
		Screens.takePhoto(detail, detail.photoFile, 60, 40);
		assertTrue(Screens.await(10000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传图片成功！")));
		// The server's photo array going from 1 to 2 confirms the upload reached the server, not
		// just the toast.
		assertEquals(2, server.state().getJSONArray("albums").getJSONObject(0).getJSONArray("photos").length());
		assertTrue(Screens.await(10000, () -> days.getAdapter().getCount() == 3));
	}

	@Test
	public void pickedPhotosAreDeletedAndAFailedDeleteSaysSo() throws Exception {
		AlbumDetailActivity detail = openFirstAlbum();
		ListView days = ((PullToRefreshListView) detail.findViewById(R.id.llAlbumDetail)).getRefreshableView();
		assertTrue(Screens.await(10000, () -> days.getAdapter().getCount() == 2));
		detail.findViewById(R.id.tvManageAlbum).performClick();
		Screens.tapInDialog(R.id.btnBatchDelete);
		// The delete bar is checked only after the main looper is advanced 600 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.llDelete).getVisibility());
		detail.findViewById(R.id.btnDelete).performClick();
		// With nothing picked, delete stops at a toast and no confirm dialog opens.
		assertEquals("请选择您要删除的照片", ShadowToast.getTextOfLatestToast());

		GridView photos = (GridView) days.getAdapter().getView(1, null, days).findViewById(R.id.gridAlbumImgs);
		// Tapping a photo's image marks it as picked for deletion.
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_img).performClick();
		// another phone of the class deleted it meanwhile
		JSONObject album = server.state().getJSONArray("albums").getJSONObject(0);
		JSONArray kept = album.getJSONArray("photos");
		// Emptying the server's array makes p1 unknown to the server, so the confirmed delete
		// fails. kept keeps the original array so it can be put back below.
		album.put("photos", new JSONArray());
		detail.findViewById(R.id.btnDelete).performClick();
		Screens.tapInDialog(R.id.dialog_save);
		assertTrue(Screens.await(10000, () -> "删除相片失败".equals(ShadowToast.getTextOfLatestToast())));

		album.put("photos", kept);
		detail.findViewById(R.id.btnDelete).performClick();
		Screens.tapInDialog(R.id.dialog_save);
		// With the photo restored, a second confirmed delete succeeds and empties the server's
		// array.
		assertTrue(Screens.await(10000, () -> album.getJSONArray("photos").length() == 0));
	}

	@Test
	public void leavingManageModeHidesThePhotosChecks() throws Exception {
		AlbumDetailActivity detail = openFirstAlbum();
		ListView days = ((PullToRefreshListView) detail.findViewById(R.id.llAlbumDetail)).getRefreshableView();
		assertTrue(Screens.await(10000, () -> days.getAdapter().getCount() == 2));
		detail.findViewById(R.id.tvManageAlbum).performClick();
		Screens.tapInDialog(R.id.btnBatchDelete);
		GridView photos = (GridView) days.getAdapter().getView(1, null, days).findViewById(R.id.gridAlbumImgs);
		View photo = photos.getAdapter().getView(0, null, photos);
		assertEquals(View.VISIBLE, photo.findViewById(R.id.ivDel).getVisibility());
		detail.findViewById(R.id.btnCancel).performClick();
		// Rebinding the same view as the convert view lets the adapter refresh the checkbox state
		// in place, which is what the assertion then reads.
		photos.getAdapter().getView(0, photo, photos);
		assertEquals(View.GONE, photo.findViewById(R.id.ivDel).getVisibility());
	}

	@Test
	public void theOwnerEditsAndDeletesAnAlbumAnotherTeacherMayNot() throws Exception {
		AlbumDetailActivity detail = openFirstAlbum();
		AlbumCreateActivity manage = manage(detail);
		assertEquals("春游", ((TextView) manage.findViewById(R.id.etAlbumName)).getText().toString());
		((TextView) manage.findViewById(R.id.etAlbumName)).setText("春季远足");
		manage.rightContainer.performClick();
		assertTrue(Screens.await(10000, () -> "修改相册信息成功！".equals(ShadowToast.getTextOfLatestToast())));
		// A successful save closes the edit screen.
		assertTrue(manage.isFinishing());
		JSONObject album = server.state().getJSONArray("albums").getJSONObject(0);
		assertEquals("春季远足", album.getString("albumName"));

		// Making another teacher the owner makes the next delete fail. The owner is set back to
		// 1001 before the retry, which then removes the album.
		album.put("userId", "1002");
		manage = manage(detail);
		manage.findViewById(R.id.btnDeleteAlbum).performClick();
		Screens.tapInDialog(R.id.dialog_save);
		assertTrue(Screens.await(10000, () -> "当前用户没有权限删除此相册！".equals(ShadowToast.getTextOfLatestToast())));
		album.put("userId", "1001");
		manage.findViewById(R.id.btnDeleteAlbum).performClick();
		Screens.tapInDialog(R.id.dialog_save);
		assertTrue(Screens.await(10000, () -> server.state().getJSONArray("albums").length() == 0));
	}

	@Test
	public void photosOpenBigAndSwipeWithTheirLikesAndOneIsLikedAndSaved() throws Exception {
		JSONObject photo = server.state().getJSONArray("albums").getJSONObject(0).getJSONArray("photos").getJSONObject(0);
		// The photos must be real stored JPEGs here, because the viewer decodes them. p1 starts
		// with one like from user 1002.
		photo.put("imageContent", server.store(jpeg(), ".jpg")).put("admirers", new JSONArray().put("1002"));
		// p2 is added to the same day as p1, so both sit in one grid.
		server.state().getJSONArray("albums").getJSONObject(0).getJSONArray("photos").put(new JSONObject().put("id", "p2")
				.put("day", "2026-03-20").put("imageContent", server.store(jpeg(), ".jpg")));
		AlbumDetailActivity detail = openFirstAlbum();
		ListView days = ((PullToRefreshListView) detail.findViewById(R.id.llAlbumDetail)).getRefreshableView();
		assertTrue(Screens.await(10000, () -> days.getAdapter().getCount() == 2));
		GridView photos = (GridView) days.getAdapter().getView(1, null, days).findViewById(R.id.gridAlbumImgs);
		photos.performItemClick(null, 0, 0);
		AlbumDetailImgActivity big = (AlbumDetailImgActivity) Screens.next(1000);
		// the newest photo first, not liked yet; the older one liked by another teacher
		TextView likes = (TextView) big.findViewById(R.id.tvLike);
		((ViewPager) big.findViewById(R.id.bigshow)).setCurrentItem(1);
		// Page 1 is the older p1; its single admirer shows as "赞1".
		assertTrue(Screens.await(10000, () -> "赞1".equals(likes.getText().toString())));
		big.findViewById(R.id.ivLike).performClick();
		// Liking adds the current user, giving two admirers and "赞2".
		assertTrue(Screens.await(10000, () -> "赞2".equals(likes.getText().toString())));
		((ViewPager) big.findViewById(R.id.bigshow)).setCurrentItem(0);
		// Page 0 is p2, which has no likes, so the label is empty.
		assertTrue(Screens.await(10000, () -> "".equals(likes.getText().toString())));

		// A long press opens the save popup, and its save button writes the image to the device.
		big.findViewById(R.id.image).performLongClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.saveimg_save).performClick();
		assertTrue(Screens.await(10000, () -> "保存图片成功！".equals(ShadowToast.getTextOfLatestToast())));
	}

	/**
	 * Builds a 60×40 ARGB bitmap and compresses it as JPEG at quality 90 into memory, giving real
	 * image bytes to store on the server or write to disk.
	 */
	private static byte[] jpeg() {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/**
	 * Opens the manage dialog on the detail screen and chooses album management, which starts the
	 * edit screen.
	 */
	private static AlbumCreateActivity manage(AlbumDetailActivity detail) {
		detail.findViewById(R.id.tvManageAlbum).performClick();
		Screens.tapInDialog(R.id.btnManageAlbum);
		return (AlbumCreateActivity) Screens.next(1000);
	}

	@Test
	public void photosPickedFromTheGalleryAreUploaded() throws Exception {
		// The file is written under DCIM and scanned, so the picker finds exactly one folder.
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg");
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), jpeg());
		Screens.runMediaScanner(photo);
		AlbumDetailActivity detail = openFirstAlbum();
		detail.findViewById(R.id.tvUploadImg).performClick();
		Screens.tapInDialog(R.id.btn_pick_photo);
		Activity folders = Screens.next(1000);
		ListView folderList = (ListView) folders.findViewById(R.id.selected_pic_folder_list);
		assertTrue(Screens.await(10000, () -> folderList.getAdapter() != null && folderList.getAdapter().getCount() == 1));
		folderList.performItemClick(null, 0, 0);
		ImgSelectActivity pick = (ImgSelectActivity) Screens.next(1000);
		((GridView) pick.findViewById(R.id.pic_grid)).performItemClick(null, 0, 0);
		pick.rightContainer.performClick();
		// The picker returns its choice by starting an intent with action "album", not by setting
		// a result.
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("album", back.getAction());
		// the album screen is single-task: the picker's intent comes back to it
		ReflectionHelpers.callInstanceMethod(detail, "onNewIntent", ClassParameter.from(Intent.class, back));
		assertTrue(Screens.await(10000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传图片成功！")));
		assertEquals(2, server.state().getJSONArray("albums").getJSONObject(0).getJSONArray("photos").length());
	}

	/**
	 * Waits for the single seeded album to load, then taps it and returns the detail screen it
	 * starts.
	 */
	private AlbumDetailActivity openFirstAlbum() {
		ListView list = (ListView) albums.findViewById(R.id.lvAlbums);
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		list.performItemClick(null, 0, 0);
		return (AlbumDetailActivity) Screens.next(1000);
	}

	@Test
	public void aNewAlbumNeedsANameAndOpensEmptyOnceCreated() throws Exception {
		// The list's right action starts the create screen.
		albums.rightContainer.performClick();
		Activity create = Screens.next(1000);
		// With an empty name, saving stops at a toast and sends nothing.
		create.findViewById(R.id.btnSaveAlbum).performClick();
		assertEquals("相册名称不能为空！", ShadowToast.getTextOfLatestToast());
		((TextView) create.findViewById(R.id.etAlbumName)).setText("运动会");
		((TextView) create.findViewById(R.id.etAlbumDesc)).setText("秋季运动会");
		create.findViewById(R.id.btnSaveAlbum).performClick();
		assertTrue(Screens.await(10000, () -> "创建相册成功！".equals(ShadowToast.getTextOfLatestToast())));
		AlbumDetailActivity detail = (AlbumDetailActivity) Screens.next(1000);
		// The new album is appended after the seeded one, at index 1.
		assertEquals("运动会", server.state().getJSONArray("albums").getJSONObject(1).getString("albumName"));
		detail.findViewById(R.id.tvManageAlbum).performClick();
		Screens.tapInDialog(R.id.btnBatchDelete);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// A new album has no photos, so batch delete ends at this toast instead of showing the
		// delete bar.
		assertEquals("没有图片可以删除！", ShadowToast.getTextOfLatestToast());
	}
}
