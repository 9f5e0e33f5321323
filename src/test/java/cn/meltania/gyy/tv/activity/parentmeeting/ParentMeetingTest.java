/*
 * Robolectric tests of the parent meeting screens: the meeting chat, booking and ending a meeting,
 * the meeting list, a meeting's chat history and the image viewer. Setup starts a fresh process, a
 * school server and a chat server tied to it, stores the teacher's user id, name and class, runs
 * services, logs in and waits for the app's chat binder to report status 1. A second chat client
 * then plays a parent: its direct chat messages collect in toParent and the class room's messages
 * in inRoom. Tests assert on these lists, on the meetings kept by the chat server and on fields of
 * the activities. Teardown disconnects the app's chat client before stopping both servers.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.imgshow.BigImgShowActivity;
import cn.meltania.gyy.tv.activity.main.MainActivity;
import cn.meltania.gyy.tv.message.ChatMessage;
import cn.meltania.gyy.tv.module.dto.ItemList;
import cn.meltania.gyy.tv.server.ChatServer;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.Md5Util;
import cn.meltania.gyy.tv.util.PhotoUtil;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.xmpp.XmppClient;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParentMeetingTest {

	private SchoolServer server;
	private ChatServer chat;
	private XMPPConnection parent;
	/**
	 * A copy-on-write list lets the connection's listener threads append while the test thread
	 * reads it inside await conditions.
	 */
	private final List<Message> toParent = new CopyOnWriteArrayList<>();
	private MultiUserChat parentInRoom;
	private final List<Message> inRoom = new CopyOnWriteArrayList<>();
	private MainActivity main;

	@Before
	public void logIn() throws Exception {
		Screens.newProcess();
		// Voice files are written to and read from this directory, so it is created before any
		// screen can record or download one.
		new File(XmppClient.RECORD_DIR).mkdirs();
		server = SchoolServer.start();
		chat = ChatServer.start(server);
		Application app = RuntimeEnvironment.getApplication();
		// Class id c1 matches the room the parent joins below and the clsId of every meeting the
		// tests seed.
		PreferenceStore.getInstance().putAndCommit(app, "userId", "1001");
		PreferenceStore.getInstance().putAndCommit(app, "userName", "王芳");
		PreferenceStore.getInstance().putAndCommit(app, "classId", "c1");
		Screens.runServices();
		main = (MainActivity) Screens.logIn("13800000001", "123456");
		assertTrue(Screens.await(15000, () -> MainActivity.xmppBinder.getStatus() == 1));
		parent = chat.client("pp1", "secret");
		// Only chat-type messages are kept here, so replies from the voice file service land in
		// toParent while room traffic does not.
		parent.addPacketListener(p -> toParent.add((Message) p), new MessageTypeFilter(Message.Type.chat));
		parentInRoom = new MultiUserChat(parent, "c1@muc.acme.example");
		parentInRoom.addMessageListener(p -> inRoom.add((Message) p));
		// The room password is the lowercased MD5 of the class id as Md5Util computes it.
		parentInRoom.join("李明", Md5Util.md5("c1").toLowerCase());
	}

	@After
	public void stop() throws Exception {
		XmppClient.getInstance().disconnect();
		chat.stop();
		server.stop();
	}

	@Test
	public void aMeetingIsBookedAfterTheFormsChecks() throws Exception {
		ParentMeetingActivity meeting = open();
		meeting.findViewById(R.id.ll_chat_meeting).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		TextView time = (TextView) form.findViewById(R.id.parentmeeting_order_tv_orderMeetTime);
		TextView subject = (TextView) form.findViewById(R.id.parentmeeting_order_tv_orderMeetTheme);
		// Each row is time, subject and expected toast, checked in turn: no time, a past time, no
		// subject, and a subject of 31 characters against the limit of 30.
		String[][] refused = { { "", "", "请选择开会时间" }, { "2020-05-01 14:30", "期中家长会", "会议开始时间不能小于当前时间" },
				{ tomorrow(), "", "请填写家长会主题" }, { tomorrow(), "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一", "会议主题请勿超过30个字" } };
		for (String[] input : refused) {
			time.setText(input[0]);
			subject.setText(input[1]);
			form.findViewById(R.id.dialog_save).performClick();
			assertEquals(input[2], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused forms reached the server.
		assertEquals(0, chat.meetings.size());

		subject.setText("期中家长会");
		form.findViewById(R.id.dialog_save).performClick();
		// The form's save is followed by a second dialog_save tap in the dialog it brings up, and
		// only then does a meeting reach the server.
		Screens.tapInDialog(R.id.dialog_save);
		assertTrue(Screens.await(10000, () -> chat.meetings.size() == 1));
		assertEquals("期中家长会", chat.meetings.get(0).getString("meeting_subject"));
		// The creator id is t followed by the stored user id 1001.
		assertEquals("t1001", chat.meetings.get(0).getString("meeting_creator_id"));
		assertTrue(Screens.await(10000, () -> String.valueOf(((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.tvTipContent)).getText()).startsWith("在线家长会预约成功")));
	}

	@Test
	public void anOpenMeetingShowsItsBannerAndItsCreatorEndsIt() throws Exception {
		openMeeting();
		ParentMeetingActivity meeting = open();
		TextView banner = (TextView) meeting.findViewById(R.id.tvMeetingTitle);
		// The meeting seeded by openMeeting runs from a minute ago to an hour ahead, so the screen
		// shows it as in progress with an end button.
		assertTrue(Screens.await(10000, () -> "\"期中家长会\"正在进行".equals(banner.getText().toString())));
		assertEquals("结束", ((TextView) meeting.findViewById(R.id.tvMeeting)).getText().toString());

		meeting.findViewById(R.id.ivMeeting).performClick();
		Screens.tapInDialog(R.id.dialog_save);
		assertTrue(Screens.await(10000, () -> meeting.findViewById(R.id.rlMeetingTitle).getVisibility() == View.GONE));
		// Ending stores an end time no later than the moment of this check.
		assertTrue(chat.meetings.get(0).getLong("meeting_time_end") <= System.currentTimeMillis());
	}

	@Test
	public void theMeetingListPagesRefreshesAndOpensAMeetingsHistory() throws Exception {
		// Meetings m1 to m21 start one day apart from 30 days ago and last an hour; each is
		// inserted at index 0, so m21 comes first.
		long start = System.currentTimeMillis() - 86400000L * 30;
		for (int i = 1; i <= 21; i++) {
			chat.meetings.add(0, new JSONObject().put("meeting_id", "m" + i).put("clsId", "c1").put("day", "")
					.put("meeting_subject", "家长会" + i).put("meeting_creator_id", "t1001")
					.put("meeting_time_start", String.valueOf(start + i * 86400000L))
					.put("meeting_time_end", String.valueOf(start + i * 86400000L + 3600000)));
		}
		ParentMeetingActivity meeting = open();
		meeting.rightContainer.performClick();
		MeetingListActivity list = (MeetingListActivity) Screens.next(1000);
		List<?> rows = list.meetingListLoader.meetings;
		// The first page holds 20 meetings and a pull-up brings the 21st.
		assertTrue(Screens.await(10000, () -> rows.size() == 20));
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.pull_refresh_list);
		Screens.pullUp(pull);
		assertTrue(Screens.await(10000, () -> rows.size() == 21));
		// The list is scrolled to its top and laid out before the pull-down, which reloads the
		// first page and replaces the rows, leaving 20.
		pull.getRefreshableView().setSelection(0);
		nextFrame();
		Screens.pullDown(pull);
		assertTrue(Screens.await(10000, () -> rows.size() == 20));
		Screens.pullUp(pull);
		assertTrue(Screens.await(10000, () -> rows.size() == 21));

		pull.getRefreshableView().performItemClick(null, 1, 1);
		Activity history = Screens.next(1000);
		// Position 1 opens the history of m21, the meeting placed first.
		assertEquals("m21", history.getIntent().getStringExtra("meetingId"));
	}

	@Test
	public void aMeetingsHistoryShowsWhatWasSaidUnderItsTitleByAllTeachersOrParents() throws Exception {
		openMeeting();
		// Messages are sent only once the history occupant is in the room, so it sees both of
		// them.
		awaitHistoryService();
		ParentMeetingActivity meeting = open();
		((TextView) meeting.findViewById(R.id.chat_input)).setText("请大家准时");
		meeting.findViewById(R.id.chat_send).performClick();
		parentInRoom.sendMessage("{\"from\":\"李明\",\"fromId\":\"pp1\",\"fromType\":\"0\",\"toId\":\"c1@muc.acme.example\","
				+ "\"msgType\":\"0\",\"msg\":\"收到\",\"sendTime\":\"" + System.currentTimeMillis() + "\",\"clsId\":\"c1\"}");
		// The teacher's own text and the parent's reply both show in the live chat.
		assertTrue(Screens.await(10000, () -> meeting.messageList.size() == 2));

		Intent intent = new Intent(meeting, MeetingChatHisActivity.class).putExtra("title", "期中家长会").putExtra("meetingId", "m1");
		MeetingChatHisActivity history = (MeetingChatHisActivity) Screens.open(intent);
		assertEquals("期中家长会", history.titleText.getText().toString());
		assertTrue(Screens.await(10000, () -> history.messageList.size() == 2));
		history.tabTeacherButton.performClick();
		// The teacher tab keeps only the teacher's text, and the parent tab only the parent's
		// reply.
		assertTrue(Screens.await(10000, () -> history.messageList.size() == 1));
		assertEquals("请大家准时", ((ChatMessage) history.messageList.get(0)).getMsg());
		history.tabParentButton.performClick();
		assertTrue(Screens.await(10000, () -> history.messageList.size() == 1 && "收到".equals(((ChatMessage) history.messageList.get(0)).getMsg())));
		// a tab tapped again shows its messages once
		history.tabParentButton.performClick();
		assertEquals(1, history.messageList.size());
		history.tabAllButton.performClick();
		assertTrue(Screens.await(10000, () -> history.messageList.size() == 2));
		history.tabAllButton.performClick();
		assertEquals(2, history.messageList.size());
	}

	@Test
	public void earlierPagesOfAMeetingsHistoryGoOnTopWhenScrolledTo() throws Exception {
		long now = openMeeting();
		awaitHistoryService();
		// Twenty-one parent messages are sent with send times now+1 to now+21, one more than a
		// history page.
		for (int i = 1; i <= 21; i++) {
			parentInRoom.sendMessage("{\"from\":\"李明\",\"fromId\":\"pp1\",\"fromType\":\"0\",\"msgType\":\"0\",\"msg\":\"" + i
					+ "\",\"sendTime\":\"" + (now + i) + "\",\"clsId\":\"c1\"}");
		}
		assertTrue(Screens.await(10000, () -> inRoom.size() == 21));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingChatHisActivity.class).putExtra("meetingId", "m1");
		MeetingChatHisActivity history = (MeetingChatHisActivity) Screens.open(intent);
		assertTrue(Screens.await(10000, () -> history.messageList.size() == 20));
		// The first page holds the latest 20, so its oldest entry is message 2.
		assertEquals("2", ((ChatMessage) history.messageList.get(0)).getMsg());
		history.listView.scrollListBy(-100000);
		nextFrame();
		// State 0 is the list's idle scroll state; reporting it at the top makes the screen load
		// the earlier page.
		shadowOf(history.listView).getOnScrollListener().onScrollStateChanged(history.listView, 0);
		assertTrue(Screens.await(10000, () -> history.messageList.size() == 21));
		assertEquals("1", ((ChatMessage) history.messageList.get(0)).getMsg());
		// Message 1 is put on top and message 21 stays at the end, 21 rows in all.
		assertEquals("21", ((ChatMessage) history.messageList.get(20)).getMsg());
	}

	@Test
	public void aVoiceInAMeetingsHistoryIsFetchedByItsId() throws Exception {
		long now = openMeeting();
		awaitHistoryService();
		// the parent's phone uploads its recording to voice@, then tells the room
		Message upload = new Message("voice@acme.example", Message.Type.chat);
		// req_type 0 uploads the Base64 content under msg_id pp1v1; the test waits for the
		// service's reply before telling the room.
		upload.setBody("{\"req_type\":\"0\",\"msg_id\":\"pp1v1\",\"msg_receiver\":\"c1\",\"msg_content\":\""
				+ Base64.getEncoder().encodeToString("AMR parent".getBytes()) + "\",\"req_token\":\"pp1v1\"}");
		parent.sendPacket(upload);
		assertTrue(Screens.await(10000, () -> !toParent.isEmpty()));
		// msgType 1 marks a voice message; its fileId matches the upload's msg_id.
		parentInRoom.sendMessage("{\"from\":\"李明\",\"fromId\":\"pp1\",\"fromType\":\"0\",\"msgType\":\"1\",\"fileId\":\"pp1v1\","
				+ "\"fileName\":\"pp1v1.amr\",\"fileUrl\":\"http://files.school.example/files/none.amr\",\"length\":\"2\",\"sendTime\":\"" + (now + 1) + "\",\"clsId\":\"c1\"}");
		assertTrue(Screens.await(10000, () -> inRoom.size() == 1));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingChatHisActivity.class).putExtra("meetingId", "m1");
		MeetingChatHisActivity history = (MeetingChatHisActivity) Screens.open(intent);
		assertTrue(Screens.await(10000, () -> history.messageList.size() == 1));
		// The row view is built from the adapter and its icon tapped directly, which makes the
		// screen fetch the file by id into RECORD_DIR as pp1v1.amr.
		history.chatAdapter.getView(0, null, history.listView).findViewById(R.id.iv_chat_img).performClick();
		File voice = new File(XmppClient.RECORD_DIR, "pp1v1.amr");
		assertTrue(Screens.await(10000, () -> voice.exists()));
		assertEquals("AMR parent", new String(Files.readAllBytes(voice.toPath())));
		// the file server has no file at the address the message gives: the icon takes taps again
		assertTrue(Screens.await(10000, () -> !history.chatAdapter.playing));
	}

	/** An open meeting m1 of class c1, created by the teacher a minute ago; gives the time now */
	private long openMeeting() throws Exception {
		// The meeting started 60000 ms before now and ends 3600000 ms after it, an hour from now,
		// so it counts as running throughout a test.
		long now = System.currentTimeMillis();
		chat.meetings.add(new JSONObject().put("meeting_id", "m1").put("clsId", "c1").put("day", "")
				.put("meeting_subject", "期中家长会").put("meeting_creator_id", "t1001")
				.put("meeting_time_start", String.valueOf(now - 60000)).put("meeting_time_end", String.valueOf(now + 3600000)));
		return now;
	}

	/** The parent's phone asks voice@ for a file by its id */
	private byte[] fetch(String fileId) throws Exception {
		Message request = new Message("voice@acme.example", Message.Type.chat);
		request.setBody("{\"req_type\":\"1\",\"msg_id\":\"" + fileId + "\",\"req_token\":\"x\"}");
		parent.sendPacket(request);
		assertTrue(Screens.await(10000, () -> !toParent.isEmpty()));
		// Only the first reply is read, so fetch expects toParent to be empty beforehand; the MIME
		// decoder tolerates line breaks inside the Base64 text.
		return Base64.getMimeDecoder().decode(new JSONObject(toParent.get(0).getBody()).getString("file"));
	}

	/** muchis@ follows the class room from the app's first history request on */
	private void awaitHistoryService() {
		// Screens.inRoom is polled for up to 10000 ms until an occupant named muchis is in the
		// room the parent joined.
		assertTrue(Screens.await(10000, () -> Screens.inRoom(parentInRoom, "muchis")));
	}

	@Test
	public void aVoiceMessageGoesToTheRoomAndItsFileToVoice() throws Exception {
		ParentMeetingActivity meeting = open();
		meeting.findViewById(R.id.iv_record).performClick();
		// what the microphone recorded
		Files.write(new File(meeting.chatController.voiceRecorder.getFilePath()).toPath(), "AMR group".getBytes());
		// The 2100 ms wait makes the recording's reported length "2", checked below.
		Thread.sleep(2100);
		meeting.findViewById(R.id.iv_record_stop).performClick();
		meeting.findViewById(R.id.btn_send).performClick();
		assertTrue(Screens.await(10000, () -> inRoom.stream().anyMatch(m -> m.getBody().contains("\"msgType\":\"1\""))));
		ChatMessage voice = inRoom.stream().map(m -> ChatMessage.fromJson(m.getBody())).filter(m -> "1".equals(m.getMsgType())).findFirst().get();
		assertEquals("2", voice.getLength());

		// Fetching by the message's file id from the voice service returns the same bytes, showing
		// the file was uploaded there.
		assertEquals("AMR group", new String(fetch(voice.getFileId())));
	}

	@Test
	public void aCameraPhotoGoesToTheRoomAndItsFileToVoice() throws Exception {
		// External storage is reported as mounted and the media scanner is run before the camera
		// flow starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Screens.runMediaScanner();
		ParentMeetingActivity meeting = open();
		meeting.findViewById(R.id.ll_chat_img).performClick();
		Screens.tapInDialog(R.id.btn_take_photo);
		// Screens.takePhoto supplies a 600 by 400 picture at the screen's photoFile.
		Screens.takePhoto(meeting, meeting.photoFile, 600, 400);
		assertTrue(Screens.await(10000, () -> inRoom.stream().anyMatch(m -> m.getBody().contains("\"msgType\":\"2\""))));
		ChatMessage image = inRoom.stream().map(m -> ChatMessage.fromJson(m.getBody())).filter(m -> "2".equals(m.getMsgType())).findFirst().get();

		byte[] sent = fetch(image.getFileId());
		// The fetched bytes only need to decode as a bitmap; their size after sending is not
		// checked.
		assertTrue(BitmapFactory.decodeByteArray(sent, 0, sent.length) != null);
	}

	@Test
	public void theImageViewerSwipesSavesAndDeletesWhenAllowed() throws Exception {
		List<Map<String, String>> images = new ArrayList<>();
		// Two solid 40 by 30 JPEGs, red then blue, are stored on the school server, and each
		// stored path goes into a map under the key path.
		for (int color : new int[] { Color.RED, Color.BLUE }) {
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(color);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
			images.add(Collections.singletonMap("path", server.store(jpeg.toByteArray(), ".jpg")));
		}
		// picPosition 0 opens the first image, shown as 1/2, and delFlag true lets the viewer
		// delete.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImgShowActivity.class)
				.putExtra("bigList", new ItemList(images)).putExtra("picPosition", 0).putExtra("indexPosition", 1)
				.putExtra("delFlag", true);
		BigImgShowActivity viewer = (BigImgShowActivity) Screens.open(intent);
		TextView indicator = (TextView) viewer.findViewById(R.id.indicator);
		assertEquals("1/2", indicator.getText().toString());
		((ViewPager) viewer.findViewById(R.id.bigshow)).setCurrentItem(1);
		assertEquals("2/2", indicator.getText().toString());

		viewer.findViewById(R.id.btnSave).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.saveimg_save).performClick();
		assertTrue(Screens.await(10000, () -> "保存图片成功！".equals(ShadowToast.getTextOfLatestToast())));

		viewer.findViewById(R.id.delete_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting leaves its result in static fields of PhotoUtil and finishes the viewer; the
		// flag is cleared at the end so later tests start without it.
		assertTrue(PhotoUtil.deletePending);
		assertEquals(1, PhotoUtil.deletePosition);
		assertTrue(viewer.isFinishing());
		PhotoUtil.deletePending = false;
	}

	/** The list lays out where it was scrolled to */
	private static void nextFrame() {
		// Runs main-looper tasks due within 100 ms of clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static String tomorrow() {
		// One day ahead in the form's yyyy-MM-dd HH:mm format, so the time check accepts it.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
	}

	private ParentMeetingActivity open() {
		// Each call taps the meeting entry on the main screen and takes the activity it starts.
		main.findViewById(R.id.mJzh_rl).performClick();
		return (ParentMeetingActivity) Screens.next(1000);
	}

	@Test
	public void aTextGoesToTheClassRoomAndAParentsMessageShows() throws Exception {
		ParentMeetingActivity meeting = open();
		((TextView) meeting.findViewById(R.id.chat_input)).setText("下午开家长会");
		meeting.findViewById(R.id.chat_send).performClick();
		assertTrue(Screens.await(10000, () -> inRoom.stream().anyMatch(m -> m.getBody().contains("下午开家长会"))));
		// The teacher's own message shows in the chat list once it is sent.
		assertTrue(Screens.await(10000, () -> meeting.messageList.size() == 1));

		parentInRoom.sendMessage("{\"from\":\"李明\",\"fromId\":\"pp1\",\"fromType\":\"0\",\"toId\":\"c1@muc.acme.example\","
				+ "\"msgType\":\"0\",\"msg\":\"收到\",\"sendTime\":\"" + System.currentTimeMillis() + "\",\"clsId\":\"c1\"}");
		assertTrue(Screens.await(10000, () -> meeting.messageList.size() == 2));
		// The parent's reply is appended after the teacher's message.
		assertEquals("收到", ((ChatMessage) meeting.messageList.get(1)).getMsg());

		// The input is empty again after the first send, so this tap is refused with a toast.
		meeting.findViewById(R.id.chat_send).performClick();
		assertEquals("发送信息不能为空", ShadowToast.getTextOfLatestToast());
	}
}
