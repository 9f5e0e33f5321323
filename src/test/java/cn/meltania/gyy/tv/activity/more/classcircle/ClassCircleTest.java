/*
 * Drives the class circle screens against SchoolServer, whose state() JSON holds the posts, the
 * teachers and their likes and reviews. Tests edit that state before the feed loads, act through
 * rows, popups and dialogs, then check both the views and the state. Setup logs in and opens 更多,
 * and the circle screen is opened on demand by list() and kept in the circle field. The feed
 * adapter counts one row before the posts, so two posts give a count of 3 and post rows start at
 * position 1.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.more.classcircle.adddynamic.AddDynamicActivity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The class circle, from the main screen's 更多 → 班级圈. */
@RunWith(RobolectricTestRunner.class)
public class ClassCircleTest {

	private SchoolServer server;
	/**
	 * The 更多 screen whose class-circle entry opens the feed.
	 */
	private Activity more;

	@Before
	public void openMore() throws Exception {
		server = Screens.startSchool();
		Activity main = Screens.logIn("13800000001", "123456");
		more = Screens.more(main);
	}

	@After
	public void stop() throws Exception {
		Screens.stop(server);
	}

	private ClassCircleActivity open() {
		// Each call opens a new circle screen, and Screens.next returns it.
		more.findViewById(R.id.rlClassCircle).performClick();
		return (ClassCircleActivity) Screens.next(1000);
	}

	@Test
	public void theFeedShowsTheClassPostsNewestFirstAndPagesOnPullUp() throws Exception {
		JSONArray posts = server.state().getJSONArray("posts");
		// Ten posts, t3 to t12, join the two seeded ones, making twelve.
		for (int i = 3; i <= 12; i++) {
			posts.put(new JSONObject().put("uiid", "t" + i).put("classId", "c1").put("pubUserid", "1002").put("pubUserType", "3")
					.put("name", "张伟").put("headPictureUrl", "").put("topic", "动态" + i).put("pubTime", "2016-04-22 10:00:00")
					.put("likes", new JSONArray()).put("reviews", new JSONArray()));
		}
		// Stored in the field so that the helpers below reuse this screen.
		circle = open();
		PullToRefreshListView pull = (PullToRefreshListView) circle.findViewById(R.id.pull_refresh_list);
		ListView list = pull.getRefreshableView();
		// 11 is the leading row plus a first page of 10 posts.
		assertTrue(Screens.await(10000, () -> list.getAdapter().getCount() == 11));
		// Newest first: the last post added sits at position 1.
		assertEquals("动态12", text(list, 1, R.id.tv_pub_content));
		// a page that fails is asked for again by the next pull-up
		assertTrue(Screens.offline(() -> Screens.pullUp(pull), () -> circle.findViewById(R.id.ll_classcircle).getVisibility() == View.GONE));
		Screens.pullUp(pull);
		// 13 is the leading row plus all 12 posts.
		assertTrue(Screens.await(10000, () -> list.getAdapter().getCount() == 13));
		// Position 12 is the last post row, one of the two posts the server started with.
		assertEquals("今天的数学课很精彩", text(list, 12, R.id.tv_pub_content));
		Screens.pullUp(pull);
		assertTrue(Screens.await(10000, () -> "已经到底了".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aTeacherLikesAndUnlikesAPostAndTheRowFollows() throws Exception {
		ListView list = feed();
		// posts[0] in the state is the post shown at row 2.
		JSONObject post = server.state().getJSONArray("posts").getJSONObject(0);
		View row = row(list, 2);
		// comment_btn opens the popup that holds the like box and the comment button.
		row.findViewById(R.id.comment_btn).performClick();
		CheckBox like = (CheckBox) popup().findViewById(R.id.class_circle_zan);
		assertFalse(like.isChecked());
		like.setChecked(true);
		// The row changes at once, before the server answers: the teacher's name is appended after
		// the existing like.
		assertEquals("李明,王芳", ((TextView) row.findViewById(R.id.tv_like_list)).getText().toString());
		// the row is bound again from the likes the server gives back
		assertTrue(Screens.await(10000, () -> "1".equals(row(list, 2).findViewById(R.id.comment_btn).getTag())));
		// The server's likes now include the teacher's userId 1001.
		assertTrue(post.getJSONArray("likes").toString().contains("1001"));

		// A freshly built row carries the liked state, so its popup shows the box checked.
		row = row(list, 2);
		row.findViewById(R.id.comment_btn).performClick();
		like = (CheckBox) popup().findViewById(R.id.class_circle_zan);
		assertTrue(like.isChecked());
		like.setChecked(false);
		// Unliking takes the teacher's name off at once and leaves the earlier like.
		assertEquals("李明", ((TextView) row.findViewById(R.id.tv_like_list)).getText().toString());
		assertTrue(Screens.await(10000, () -> !post.getJSONArray("likes").toString().contains("1001")));
	}

	@Test
	public void aTeacherCommentsOnAPostAndRepliesToAComment() throws Exception {
		// list() opens the screen if it is not open yet; the list's context is that screen.
		ClassCircleActivity circle = (ClassCircleActivity) list().getContext();
		ListView list = feed();
		JSONObject post = server.state().getJSONArray("posts").getJSONObject(0);
		row(list, 2).findViewById(R.id.comment_btn).performClick();
		popup().findViewById(R.id.class_circle_pinglun).performClick();
		// Draining the main looper lets the reply input show.
		ShadowLooper.idleMainLooper();
		View input = circle.findViewById(R.id.ll_reply_input);
		assertEquals(View.VISIBLE, input.getVisibility());
		circle.findViewById(R.id.btn_reply_send).performClick();
		// An empty reply is refused with a toast.
		assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());

		((TextView) circle.findViewById(R.id.et_reply_input)).setText("谢谢家长");
		circle.findViewById(R.id.btn_reply_send).performClick();
		// Two comments are the seeded one plus the new one; row 2 is rebuilt each round to see the
		// reloaded data.
		assertTrue(Screens.await(10000, () -> ((ListView) row(list, 2).findViewById(R.id.nslvComments)).getCount() == 2));
		assertEquals("谢谢家长", post.getJSONArray("reviews").getJSONObject(1).getString("reviewContent"));

		// a tap on the parent's comment answers that comment
		ListView comments = (ListView) row(list, 2).findViewById(R.id.nslvComments);
		// Child 0 is the seeded comment; tapping it makes the next reply an answer to that
		// comment.
		comments.performItemClick(comments.getChildAt(0), 0, 0);
		ShadowLooper.idleMainLooper();
		((TextView) circle.findViewById(R.id.et_reply_input)).setText("不客气");
		circle.findViewById(R.id.btn_reply_send).performClick();
		assertTrue(Screens.await(10000, () -> post.getJSONArray("reviews").length() == 3));
		// The reply records the name of the comment's author in preReviewName.
		assertEquals("李明", post.getJSONArray("reviews").getJSONObject(2).getString("preReviewName"));
	}

	@Test
	public void aTeacherDeletesOwnPostOnlyAfterConfirming() throws Exception {
		// Making post 0 the teacher's own gives its row the plain delete label.
		server.state().getJSONArray("posts").getJSONObject(0).put("pubUserid", "1001");
		ListView list = feed();
		TextView delete = (TextView) row(list, 2).findViewById(R.id.tvDel);
		assertEquals("删除", delete.getText().toString());
		// the class's head teacher may delete another's post too
		assertEquals("删除此话题", ((TextView) row(list, 1).findViewById(R.id.tvDel)).getText().toString());
		delete.performClick();
		Screens.tapInDialog(R.id.dialog_cancle);
		// Cancelling leaves both posts on the server.
		assertEquals(2, server.state().getJSONArray("posts").length());
		delete.performClick();
		Screens.tapInDialog(R.id.dialog_save);
		// the feed reloads half a second after the server's answer
		assertTrue(Screens.await(10000, () -> list.getAdapter().getCount() == 2));
		// Only t2 is left, so post 0 was the one removed.
		assertEquals("t2", server.state().getJSONArray("posts").getJSONObject(0).getString("uiid"));
	}

	@Test
	public void aPostersAvatarOpensTheirPageWithDutiesCoursesAndPostsWhosePhotosOpenWhereTapped() throws Exception {
		// posts[1], shown at row 1, becomes the teacher's own, so its avatar opens the teacher's
		// page.
		server.state().getJSONArray("posts").getJSONObject(1).put("pubUserid", "1001").put("pubUserType", "3").put("name", "王芳");
		ListView list = feed();
		row(list, 1).findViewById(R.id.head).performClick();
		Activity page = Screens.next(1000);
		assertTrue(page instanceof cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic.PersonDynamicActivity);
		ListView posts = ((PullToRefreshListView) page.findViewById(R.id.dynamic_list)).getRefreshableView();
		// 2 is the leading row plus the one post.
		assertTrue(Screens.await(10000, () -> posts.getAdapter().getCount() == 2));
		assertEquals("王芳", ((TextView) page.findViewById(R.id.tvPersonName)).getText().toString());
		assertEquals("班主任", ((TextView) page.findViewById(R.id.tv_duty)).getText().toString());
		assertEquals("语", ((TextView) page.findViewById(R.id.tv_course)).getText().toString());

		// Row 1 of the page is that post, and its grid holds two photos.
		GridView photos = (GridView) row(posts, 1).findViewById(R.id.photo_grid);
		assertEquals(2, photos.getAdapter().getCount());
		// Tapping the second photo starts the viewer with that photo's index.
		photos.performItemClick(null, 1, 1);
		Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(1, viewer.getIntExtra("picPosition", -1));
		assertEquals(2, viewer.getIntExtra("indexPosition", -1));
	}

	@Test
	public void aTeachersPageWhoseCoursesFailToLoadIsNotLeftUnderASpinner() throws Exception {
		server.state().getJSONArray("posts").getJSONObject(1).put("pubUserid", "1001").put("pubUserType", "3").put("name", "王芳");
		ListView list = feed();
		// the server fails on the courses of a teacher with no classes on record
		server.state().getJSONArray("teachers").getJSONObject(0).remove("classes");
		row(list, 1).findViewById(R.id.head).performClick();
		Screens.next(1000);
		// The failure is reported with this toast.
		assertTrue(Screens.await(10000, () -> "链接已断开,请联系管理员".equals(ShadowToast.getTextOfLatestToast())));
		// The loading dialog is dismissed after the failure instead of staying up.
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aTeacherPublishesAPostWithACameraPhotoAndItShowsInTheFeed() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Screens.runMediaScanner();
		ListView list = feed();
		// rightContainer is the publish button that opens the add screen.
		circle.rightContainer.performClick();
		AddDynamicActivity add = (AddDynamicActivity) Screens.next(1000);
		add.findViewById(R.id.dynamic_submit).performClick();
		// An empty post is refused with a toast.
		assertEquals("动态内容不能为空", ShadowToast.getTextOfLatestToast());

		((TextView) add.findViewById(R.id.etDynamicText)).setText("运动会开幕了");
		GridView photos = (GridView) add.findViewById(R.id.photo_grid);
		// Cell 0 opens the dialog that offers the camera.
		photos.performItemClick(null, 0, 0);
		Screens.tapInDialog(R.id.btn_take_photo);
		Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera writes the file the app named, the only one in its photo folder
		File shot = new File(MyApplication.rootPath + "/chat/photo/").listFiles()[0];
		// A 60 by 40 JPEG is written where the camera would save it.
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(shot));
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		// One added photo brings the grid's count to 2.
		assertEquals(2, photos.getAdapter().getCount());

		add.findViewById(R.id.dynamic_submit).performClick();
		Screens.tapInDialog(R.id.dialog_save);
		// The add screen finishes once the server has answered the submit.
		assertTrue(Screens.await(10000, () -> add.isFinishing()));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已发布"));
		// The new post is appended as posts[2], after the two seeded ones.
		JSONObject post = server.state().getJSONArray("posts").getJSONObject(2);
		assertEquals("运动会开幕了", post.getString("topic"));
		assertEquals(1, post.getJSONArray("contentPic").length());

		// Delivers the add screen's result to the circle, which started it for a result, so the
		// feed reloads.
		shadowOf(circle).receiveResult(shadowOf(circle).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		// 4 is the leading row plus three posts, with the new one newest at position 1.
		assertTrue(Screens.await(10000, () -> list.getAdapter().getCount() == 4 && "运动会开幕了".equals(text(list, 1, R.id.tv_pub_content))));
	}

	/**
	 * Null at the start of each test; set by list() or directly by the paging test.
	 */
	private ClassCircleActivity circle;

	/** The feed of the two posts the server starts with, newest first. */
	private ListView feed() {
		ListView list = list();
		// The first load gives the leading row plus the two seeded posts.
		assertTrue(Screens.await(10000, () -> list.getAdapter().getCount() == 3));
		return list;
	}

	private ListView list() {
		if (circle == null) {
			circle = open();
		}
		return ((PullToRefreshListView) circle.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** The row of a list position, laid out as the list shows it. */
	private static View row(ListView list, int position) {
		// A null convertView builds a fresh row on each call, so a row taken earlier keeps its old
		// binding; tests call row again to see new data.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	private static View popup() {
		// The content view of the popup window shown most recently.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
