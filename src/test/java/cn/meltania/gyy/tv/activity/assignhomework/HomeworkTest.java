/*
 * Robolectric tests of assigning homework, its record list, its readers and its message board
 * against the local test school server. Each test starts a new process and server, logs in through
 * the form, waits until the cached participants number two, then opens the homework screen from
 * the main screen's tile. Assertions read the server's state JSON, whose "homework" array holds
 * "looks" and "reviews", as well as toasts, dialogs and list adapters. Screens.await polls while
 * running the main looper, because answers arrive on real threads.
 */
package cn.meltania.gyy.tv.activity.assignhomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.module.dto.ContactCard;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.server.SchoolServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Assigning homework, its records, who has read it and its message board. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

	private SchoolServer server;
	private Activity homework;

	@Before
	public void openHomework() throws Exception {
		Screens.newProcess();
		server = SchoolServer.start();
		Activity main = Screens.logIn("13800000001", "123456");
		// The read count and the reader list depend on these two participants, so the screen opens
		// only once both are cached.
		assertTrue(Screens.await(10000, () -> DataCache.participants.size() == 2));
		main.findViewById(R.id.mBzzy_rl).performClick();
		homework = Screens.next(1000);
	}

	@After
	public void stop() throws Exception {
		// Each test starts its own server in setup, so this one is stopped before the next test
		// starts.
		server.stop();
	}

	private JSONArray works() throws Exception {
		return server.state().getJSONArray("homework");
	}

	/** Waits for the server to hold this many messages, while the screen has not yet had its answer. */
	private void stored(int count) throws Exception {
		// Polls the server state directly without running the main looper, so the screen's answer
		// stays queued; after ten seconds it returns without failing.
		long end = System.currentTimeMillis() + 10000;
		while (works().getJSONObject(0).getJSONArray("reviews").length() < count && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}

	private void assign(String text) {
		((TextView) homework.findViewById(R.id.etTextWork)).setText(text);
		homework.findViewById(R.id.btnSubmitWork).performClick();
	}

	@Test
	public void homeworkIsSentAndAnEmptyOneRefused() throws Exception {
		// An empty text is refused before any request: a toast shows and the server gets no
		// "homework" key.
		assign("");
		assertEquals("作业内容不能为空哦！", ShadowToast.getTextOfLatestToast());
		assertTrue(!server.state().has("homework"));

		assign("背诵古诗一首");
		// A send asks for confirmation first, and this tap confirms it.
		Screens.tapInDialog(R.id.dialog_save);
		assertTrue(Screens.await(10000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("布置作业成功！")));
		assertEquals("背诵古诗一首", works().getJSONObject(0).getString("taskContent"));
		assertEquals("1", works().getJSONObject(0).getString("courseId"));
		assertEquals("c1", works().getJSONObject(0).getString("classId"));
	}

	@Test
	public void aPhotoFromTheCameraIsSentWithTheHomework() throws Exception {
		// External storage must read as mounted and the media scanner must exist for the camera
		// path; takePhoto then writes a 40 by 30 JPEG to the file the app named.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Screens.runMediaScanner();
		homework.findViewById(R.id.rlCapture).performClick();
		Screens.tapInDialog(R.id.btn_take_photo);
		Screens.takePhoto(homework, cn.meltania.gyy.tv.util.PhotoUtil.cameraFile, 40, 30);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// The grid already shows the one photo before the homework is sent.
		assertEquals(1, ((android.widget.GridView) homework.findViewById(R.id.nsgvWorkImg)).getAdapter().getCount());

		assign("观察植物并拍照");
		Screens.tapInDialog(R.id.dialog_save);
		assertTrue(Screens.await(10000, () -> server.state().has("homework")));
		assertEquals(1, works().getJSONObject(0).getJSONArray("contentPic").length());
	}

	@Test
	public void theRecordShowsWhoReadItAndItsMessagesAndAReplyNamesTheOneItAnswers() throws Exception {
		assign("预习第三课");
		Screens.tapInDialog(R.id.dialog_save);
		assertTrue(Screens.await(10000, () -> server.state().has("homework")));
		// One student is marked as having looked, straight in the server state; with two
		// participants the record then reads 1/2.
		works().getJSONObject(0).getJSONArray("looks").put("st1");

		PullToRefreshListView records = (PullToRefreshListView) homework.findViewById(R.id.jilu_list_workhis);
		final ListView list = records.getRefreshableView();
		Screens.pullDown(records);
		// With one homework stored, the adapter has two items and the record is read at position
		// 1.
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("预习第三课", ((TextView) row.findViewById(R.id.tvWorkContent)).getText().toString());
		assertEquals("已读家长1/2", ((TextView) row.findViewById(R.id.tvReaded)).getText().toString());

		// Tapping the read count opens the reader screen, after which only the second participant
		// stays visible.
		row.findViewById(R.id.tvReaded).performClick();
		Screens.next(1000);
		assertTrue(Screens.await(10000, () -> !((ContactCard) DataCache.participants.get(0)).isVisible()
				&& ((ContactCard) DataCache.participants.get(1)).isVisible()));

		row.findViewById(R.id.tvCommentSum).performClick();
		Activity board = Screens.next(1000);
		((TextView) board.findViewById(R.id.emjetLeaveMsg)).setText("请按时完成");
		board.findViewById(R.id.btnSendMsg).performClick();
		// One stored message, and the board then lists two items.
		assertTrue(Screens.await(10000, () -> works().getJSONObject(0).getJSONArray("reviews").length() == 1));
		final ListView messages = ((PullToRefreshListView) board.findViewById(R.id.rlvLeaveMsgList)).getRefreshableView();
		assertTrue(Screens.await(10000, () -> messages.getAdapter() != null && messages.getAdapter().getCount() == 2));

		// a parent's message, answered from its row: the reply names her
		works().getJSONObject(0).getJSONArray("reviews").put(new JSONObject().put("", "r9").put("reviewName", "梅红").put("reviewUserid", "p2")
				.put("headPictureUrl", "").put("reviewContent", "第三课是哪一课？").put("preReviewName", "").put("reviewTime", "2026-04-20 09:00:00"));
		// The parent's message was added only on the server, so the board is closed and opened
		// again to fetch all three items.
		board.finish();
		row.findViewById(R.id.tvCommentSum).performClick();
		Activity again = Screens.next(1000);
		final ListView both = ((PullToRefreshListView) again.findViewById(R.id.rlvLeaveMsgList)).getRefreshableView();
		assertTrue(Screens.await(10000, () -> both.getAdapter() != null && both.getAdapter().getCount() == 3));
		// Tapping the comment icon on the parent's row makes the next message a reply, so the
		// server stores her name as that message's preReviewName.
		both.getAdapter().getView(2, null, both).findViewById(R.id.ivComment).performClick();
		ShadowLooper.idleMainLooper();
		((TextView) again.findViewById(R.id.emjetLeaveMsg)).setText("课本第12页");
		again.findViewById(R.id.btnSendMsg).performClick();
		assertTrue(Screens.await(10000, () -> works().getJSONObject(0).getJSONArray("reviews").length() == 3));
		assertEquals("梅红", works().getJSONObject(0).getJSONArray("reviews").getJSONObject(2).getString("preReviewName"));

		// so does a send whose messages then can't be fetched, or are refused
		assertTrue(Screens.await(10000, () -> !ShadowDialog.getLatestDialog().isShowing()));
		((TextView) again.findViewById(R.id.emjetLeaveMsg)).setText("第二课");
		again.findViewById(R.id.btnSendMsg).performClick();
		// Waits until the server has stored the message, so that only the fetch that follows runs
		// with the network down.
		stored(4);
		// The step is empty: the offline window covers only the list fetch after the send, and the
		// progress dialog must still close.
		assertTrue(Screens.offline(() -> { }, () -> !ShadowDialog.getLatestDialog().isShowing()));
		((TextView) again.findViewById(R.id.emjetLeaveMsg)).setText("第三课");
		again.findViewById(R.id.btnSendMsg).performClick();
		stored(5);
		// Sessions end after this message is stored, so the fetch that follows is refused, and the
		// dialog must close again.
		server.endSessions();
		assertTrue(Screens.await(10000, () -> !ShadowDialog.getLatestDialog().isShowing()));

		// a send the server refuses lets go of the screen
		server.endSessions();
		((TextView) again.findViewById(R.id.emjetLeaveMsg)).setText("明天交");
		// Here sessions ended before the send, so the send itself is refused, and the screen must
		// still close its dialog.
		again.findViewById(R.id.btnSendMsg).performClick();
		assertTrue(Screens.await(10000, () -> !ShadowDialog.getLatestDialog().isShowing()));
	}
}
