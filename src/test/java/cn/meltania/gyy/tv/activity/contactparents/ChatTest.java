/*
 * Drives the teacher's chat end to end under Robolectric. Each test starts a school server and a
 * chat server on top of it, connects a second XMPP client as the parent pp1, seeds a saved teacher
 * account and logs in, then waits for the chat binder before acting. Tests act through the app's
 * screens or by sending raw JSON packets from the parent client. They check the packets the parent
 * collected, the app's chat database or the screen's message list. Files travel through the voice@
 * service: an upload is answered with a fileUrl, and a fetch is answered with the Base64 content.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Spanned;
import android.view.View;
import android.text.style.ImageSpan;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.main.MainActivity;
import cn.meltania.gyy.tv.message.ChatMessage;
import cn.meltania.gyy.tv.server.ChatServer;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.Md5Util;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.xmpp.XmppClient;
import cn.meltania.gyy.tv.xmpp.XmppManager;
import cn.meltania.gyy.tv.xmpp.chatdb.ChatDatabase;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * The backend the login talks to; the chat server is started from it, so teardown stops the
	 * chat server before this one.
	 */
	private SchoolServer server;
	private ChatServer chat;
	/**
	 * The parent's own XMPP client, logged in as pp1, used to send packets to the teacher and to
	 * the voice@ service.
	 */
	private XMPPConnection parent;
	/**
	 * Every message packet the parent receives. The listener appends from the connection's thread
	 * while tests read from theirs, so a copy-on-write list lets both run without a
	 * ConcurrentModificationException.
	 */
	private final List<Message> toParent = new CopyOnWriteArrayList<>();
	/**
	 * The main screen after login, whose tiles open the settings and contact screens.
	 */
	private MainActivity main;

	@Before
	public void logIn() throws Exception {
		Screens.newProcess();
		// the folders the chat client makes when the process starts, on this test's storage
		new File(XmppClient.RECORD_DIR).mkdirs();
		server = SchoolServer.start();
		chat = ChatServer.start(server);
		parent = chat.client("pp1", "secret");
		// The filter passes only Message packets, so the cast in the listener is not reached by
		// presence or IQ packets.
		parent.addPacketListener(p -> toParent.add((Message) p), new PacketTypeFilter(Message.class));
		// the teacher used the app before: the chat service starts with the saved account
		Application app = RuntimeEnvironment.getApplication();
		// These values are written before runServices so the services find a saved account; userId
		// 1001 is what the tests later see as the chat account t1001.
		PreferenceStore.getInstance().putAndCommit(app, "userId", "1001");
		PreferenceStore.getInstance().putAndCommit(app, "userName", "王芳");
		PreferenceStore.getInstance().putAndCommit(app, "classId", "c1");
		// The CHAT value "0" here is the push_status the first test expects to find in the
		// server's push binding.
		PreferenceStore.getInstance().putAndCommit(app, "push_setting", "[{\"cfgKey\":\"CHAT\",\"cfgValue\":\"0\"}]");
		Screens.runServices();
		main = (MainActivity) Screens.logIn("13800000001", "123456");
		// Every test assumes a live chat connection, so setup only returns once the binder's
		// status reads 1 within 15 seconds.
		assertTrue(Screens.await(15000, () -> MainActivity.xmppBinder.getStatus() == 1));
	}

	@After
	public void stop() throws Exception {
		// The app's client goes first, then the chat server, then the school server it was started
		// from.
		XmppClient.getInstance().disconnect();
		chat.stop();
		server.stop();
	}

	@Test
	public void theTeacherIsLoggedInToChatWithTheDerivedAccountAndBindsPush() throws Exception {
		// The chat account is the userId with a t prefix at the chat domain; startsWith allows any
		// resource after it.
		assertTrue(XmppManager.getConnection().getUser().startsWith("t1001@acme.example"));
		// The binding arrives some time after login, so it is awaited before its push_status is
		// read.
		assertTrue(Screens.await(5000, () -> chat.pushBindings.containsKey("t1001@acme.example")));
		assertEquals("0", chat.pushBindings.get("t1001@acme.example").getString("push_status"));
	}

	@Test
	public void classRoomMessagesSentWhileAwayComeBackFromTheHistoryServiceOnReconnecting() throws Exception {
		MultiUserChat room = new MultiUserChat(parent, "c1@muc.acme.example");
		// The room password is the lowercased MD5 of the class id.
		room.join("李明", Md5Util.md5("c1").toLowerCase());
		// Waits until the history member muchis is in the room, since that member is what keeps
		// the message for the offline teacher.
		assertTrue(Screens.await(10000, () -> Screens.inRoom(room, "muchis")));
		// The teacher goes offline before the parent speaks, so the message can only come back
		// through the history service.
		XmppClient.getInstance().disconnect();
		room.sendMessage("{\"from\":\"李明\",\"fromId\":\"pp1\",\"fromType\":\"0\",\"toId\":\"c1@muc.acme.example\","
				+ "\"msgType\":\"0\",\"msg\":\"大家好\",\"sendTime\":\"" + System.currentTimeMillis() + "\",\"clsId\":\"c1\"}");
		// Gives the room time to hand the message to the history member before the teacher comes
		// back.
		Thread.sleep(500);
		MainActivity.xmppBinder.reconnect();
		Application app = RuntimeEnvironment.getApplication();
		// Exactly one stored row shows the missed message came back once, neither lost nor
		// duplicated.
		assertTrue(Screens.await(10000, () -> ChatDatabase.getInstance(app).getMessages("c1", "1", "c1", 1).size() == 1));
	}

	@Test
	public void theBusySettingShowsAsDoNotDisturbToAParent() throws Exception {
		parent.getRoster().createEntry("t1001@acme.example", "王芳老师", null);
		// The teacher must first be seen as available, so the later check sees a change of mode.
		assertTrue(Screens.await(10000, () -> parent.getRoster().getPresence("t1001@acme.example").isAvailable()));
		main.findViewById(R.id.mSetting_ll).performClick();
		// Screens.next returns the settings screen the tap opened; its state switch toggles the
		// busy setting.
		Screens.next(1000).findViewById(R.id.ivStateSwitch).performClick();
		assertTrue(Screens.await(10000, () -> parent.getRoster().getPresence("t1001@acme.example").getMode() == Presence.Mode.dnd));
	}

	@Test
	public void aTextGoesToTheParentTheReplyShowsAndBothComeBack() throws Exception {
		ChatPActivity screen = open();
		((TextView) screen.findViewById(R.id.chat_input)).setText("明天带尺子");
		screen.findViewById(R.id.chat_send).performClick();
		// The sent text reaches the parent asynchronously through the chat server, so its first
		// packet is awaited.
		assertTrue(Screens.await(10000, () -> !toParent.isEmpty()));
		ChatMessage sent = ChatMessage.fromJson(toParent.get(0).getBody());
		assertEquals("明天带尺子", sent.getMsg());
		// fromId is the bare account name without a domain, while toId is the parent's full
		// address.
		assertEquals("t1001", sent.getFromId());
		assertEquals("pp1@acme.example", sent.getToId());

		fromParent("好的");
		// Two rows are the sent text plus the reply, which lands after it at index 1.
		assertTrue(Screens.await(10000, () -> screen.messages.size() == 2));
		assertEquals("好的", ((ChatMessage) screen.messages.get(1)).getMsg());

		ChatPActivity reopened = open();
		// A fresh screen for the same parent loads both messages from storage when it opens, so no
		// wait is used here.
		assertEquals(2, reopened.messages.size());
	}

	@Test
	public void theConversationListShowsTheLatestMessageAndFollowsNewOnes() throws Exception {
		fromParent("好的");
		Application app = RuntimeEnvironment.getApplication();
		// Waits until the reply is stored, so the contact list built next already holds it as the
		// parent's latest message.
		assertTrue(Screens.await(10000, () -> ChatDatabase.getInstance(app).getLatestPerSender("t1001", "0", "c1").size() == 1));
		main.findViewById(R.id.mLxjz_rl).performClick();
		Activity contacts = Screens.next(1000);
		assertTrue(Screens.texts(contacts).containsAll(Arrays.asList("李明", "好的")));
		fromParent("再见");
		// The open list must refresh on its own, and the preview is replaced rather than added to,
		// so the older text is gone.
		assertTrue(Screens.await(10000, () -> Screens.texts(contacts).contains("再见")));
		assertFalse(Screens.texts(contacts).contains("好的"));
	}

	@Test
	public void aParentInTheAddressBookOpensTheirDetailsAndTheChatWhichShowsTheirReply() {
		main.findViewById(R.id.mLxjz_rl).performClick();
		Activity contacts = Screens.next(1000);
		ExpandableListView book = (ExpandableListView) contacts.findViewById(R.id.address_book_list);
		// The adapter is set only once the address book has loaded, after the screen opens.
		assertTrue(Screens.await(5000, () -> book.getExpandableListAdapter() != null));
		// grouped by the pinyin of the student's name: H (韩梅梅, her parent 梅红), then L (李雷, his parent 李明)
		book.performItemClick(null, 3, 3);
		Activity details = Screens.next(1000);
		assertTrue(Screens.texts(details).contains("李明"));
		details.findViewById(R.id.btnChat).performClick();
		ChatPActivity chat = (ChatPActivity) Screens.next(1000);
		// The chat screen takes its receiver and class from what the details screen passed on.
		assertEquals("pp1", chat.receiverId);
		assertEquals("c1", chat.classId);
		fromParent("好的");
		// The new conversation is empty before the reply, so a count of one means the reply
		// showed.
		assertTrue(Screens.await(10000, () -> chat.messages.size() == 1));
	}

	@Test
	public void aVoiceMessageUnderTwoSecondsIsRefusedALongerOneReachesTheParentThroughVoice() throws Exception {
		ChatPActivity screen = open();
		screen.findViewById(R.id.ll_chat_voice).performClick();
		// Stopping right after starting gives a clip far under two seconds, which the app refuses
		// with a toast.
		screen.findViewById(R.id.iv_record).performClick();
		screen.findViewById(R.id.iv_record_stop).performClick();
		assertEquals("时间太短", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.iv_record).performClick();
		// what the microphone recorded
		Files.write(new File(screen.chatActionSheet.voiceRecordView.getFilePath()).toPath(), "AMR voice".getBytes());
		// Sleeping 2100 ms puts the clip past the two-second limit; the app reports it below as
		// length 2, in whole seconds.
		Thread.sleep(2100);
		screen.findViewById(R.id.iv_record_stop).performClick();
		screen.findViewById(R.id.btn_send).performClick();
		// The voice reaches the parent as a msgType 1 message that names the file only by its id.
		ChatMessage voice = received("1");
		assertEquals("2", voice.getLength());
		// Fetching that id from voice@ returns the bytes written into the recorder's file, so the
		// upload carried them.
		assertEquals("AMR voice", new String(fetch(voice.getFileId())));
	}

	@Test
	public void aParentsVoiceIsFetchedFromItsAddressAndPlaysOnATap() throws Exception {
		// the parent's phone uploads its recording to voice@, which answers with the file's address
		Message upload = new Message("voice@acme.example", Message.Type.chat);
		// req_type 0 uploads the Base64 content under msg_id; the service answers the parent with
		// the stored file's address.
		upload.setBody("{\"req_type\":\"0\",\"msg_id\":\"pp1v1\",\"msg_receiver\":\"t1001\",\"msg_content\":\""
				+ Base64.getEncoder().encodeToString("AMR parent".getBytes()) + "\",\"req_token\":\"pp1v1\"}");
		parent.sendPacket(upload);
		assertTrue(Screens.await(10000, () -> !toParent.isEmpty()));
		// toParent is empty at the start of this test, so the first packet is the upload's answer.
		String fileUrl = new org.json.JSONObject(toParent.get(0).getBody()).getString("fileUrl");
		ChatPActivity screen = open();
		// The voice message carries the upload's address, so the app downloads it by fileUrl and
		// stores it under fileName.
		fromParentWith("\"msgType\":\"1\",\"fileId\":\"pp1v1\",\"fileName\":\"pp1v1.amr\",\"fileUrl\":\"" + fileUrl
				+ "\",\"length\":\"2\"");
		assertTrue(Screens.await(10000, () -> screen.messages.size() == 1));
		// Binding row 0 starts the download; the row is kept so it can be tapped later.
		View row = screen.messageList.getAdapter().getView(0, null, screen.messageList);
		File voice = new File(XmppClient.RECORD_DIR, "pp1v1.amr");
		assertTrue(Screens.await(10000, () -> voice.exists()));
		assertEquals("AMR parent", new String(Files.readAllBytes(voice.toPath())));
		// Robolectric's media player needs media info registered for a path before it can prepare
		// it; here it is a 2000 ms clip.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
		// the file is gone and the network down: the tap's download fails, and a later tap fetches it and plays
		voice.delete();
		// The offline tap must not play; the loop below then downloads the deleted file again.
		Screens.offline(() -> row.findViewById(R.id.iv_chat_img).performClick(), () -> false);
		// Each round taps again and drains the main looper, so the tap whose download succeeds
		// gets to start playback.
		assertTrue(Screens.await(10000, () -> {
			row.findViewById(R.id.iv_chat_img).performClick();
			ShadowLooper.idleMainLooper();
			return screen.mediaPlayer.isPlaying();
		}));
	}

	@Test
	public void aPhotoFetchedForARowThatScrolledOnStaysOffTheMessageNowThere() throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Message upload = new Message("voice@acme.example", Message.Type.chat);
		upload.setBody("{\"req_type\":\"0\",\"msg_id\":\"pp1i1\",\"msg_receiver\":\"t1001\",\"msg_content\":\""
				+ Base64.getEncoder().encodeToString(jpeg.toByteArray()) + "\",\"req_token\":\"pp1i1\"}");
		parent.sendPacket(upload);
		assertTrue(Screens.await(10000, () -> !toParent.isEmpty()));
		String fileUrl = new org.json.JSONObject(toParent.get(0).getBody()).getString("fileUrl");
		new File(XmppClient.RECORD_DIR).mkdirs();
		// The voice file already exists, so binding the voice row fetches nothing and only the
		// photo's download is in flight.
		Files.write(new File(XmppClient.RECORD_DIR, "pp1v2.amr").toPath(), "AMR".getBytes());
		ChatPActivity screen = open();
		// rows are made here alone, as the list makes them while it scrolls
		screen.messageList.setVisibility(View.GONE);
		fromParentWith("\"msgType\":\"2\",\"fileId\":\"pp1i1\",\"fileUrl\":\"" + fileUrl + "\"");
		assertTrue(Screens.await(10000, () -> screen.messages.size() == 1));
		// This voice message has no fileUrl and relies on the file written above.
		fromParentWith("\"msgType\":\"1\",\"fileId\":\"pp1v2\",\"fileName\":\"pp1v2.amr\",\"length\":\"2\"");
		assertTrue(Screens.await(10000, () -> screen.messages.size() == 2));
		// the photo's row asks for it, then scrolls on to the voice before it comes
		View row = screen.messageList.getAdapter().getView(0, null, screen.messageList);
		// Passing the photo's row as convertView rebinds that same view to the voice message, as a
		// recycled row would be.
		screen.messageList.getAdapter().getView(1, row, screen.messageList);
		File photo = new File(CommonUtils.getChatDir() + "pp1i1");
		// The photo is whole once its stored length equals the JPEG's byte count.
		assertTrue(Screens.await(10000, () -> photo.length() == jpeg.size()));
		Thread.sleep(300); // the download's answer is posted once the file is whole
		ShadowLooper.idleMainLooper();
		// The recycled row's image has no bitmap, so the photo's late answer was not put on the
		// voice message.
		assertEquals(null, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_chat_img)).getDrawable()).getBitmap());
	}

	@Test
	public void aPhotoFromTheCameraReachesTheParentThroughVoice() throws Exception {
		// The camera path needs mounted external storage and a running media scanner.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Screens.runMediaScanner();
		ChatPActivity screen = open();
		screen.findViewById(R.id.ll_chat_img).performClick();
		Screens.tapInDialog(R.id.btn_take_photo);
		// Writes a 600 by 400 photo into the file the screen named for the camera, then returns to
		// the screen.
		Screens.takePhoto(screen, screen.cameraPhotoFile, 600, 400);
		ChatMessage image = received("2");
		byte[] sent = fetch(image.getFileId());
		// The fetched bytes must decode as an image, so what reached voice@ is the photo itself.
		assertTrue(BitmapFactory.decodeByteArray(sent, 0, sent.length) != null);
	}

	@Test
	public void theEmojiPanelInsertsAnEmojiAsAnImageAndDeletesIt() {
		ChatPActivity screen = open();
		TextView input = (TextView) screen.findViewById(R.id.chat_input);
		input.requestFocus();
		screen.findViewById(R.id.chat_smile).performClick();
		// The pager's pages are created after the panel opens, so a child is awaited before the
		// first grid is used.
		assertTrue(Screens.await(1000, () -> screen.chatActionSheet.smilePager.getChildCount() > 0));
		GridView firstPage = (GridView) screen.chatActionSheet.smilePager.getChildAt(0);
		// the remote moves into the emoji page: the panel stays
		firstPage.requestFocus();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.send_smile).getVisibility());
		firstPage.performItemClick(null, 0, 0);
		assertEquals("[微笑]", input.getText().toString());
		// The code [微笑] is four characters, so 0 to 4 covers it; exactly one ImageSpan there shows
		// it as a picture.
		assertEquals(1, ((Spanned) input.getText()).getSpans(0, 4, ImageSpan.class).length);
		// Position 11 on the first page removes the whole four-character code at once, leaving the
		// input empty.
		firstPage.performItemClick(null, 11, 11);
		assertEquals("", input.getText().toString());
	}

	@Test
	public void anEmptyTextIsRefused() {
		ChatPActivity screen = open();
		screen.findViewById(R.id.chat_send).performClick();
		assertEquals("发送信息不能为空", ShadowToast.getTextOfLatestToast());
		// The refused send adds nothing to the message list.
		assertEquals(0, screen.messages.size());
	}

	/** The message of the given type that reached the parent */
	private ChatMessage received(String msgType) {
		// Matches the raw JSON so the wait ends as soon as such a message arrives, then parses the
		// packets and returns the first one of that type.
		assertTrue(Screens.await(10000, () -> toParent.stream().anyMatch(m -> m.getBody().contains("\"msgType\":\"" + msgType + "\""))));
		return toParent.stream().map(m -> ChatMessage.fromJson(m.getBody())).filter(m -> msgType.equals(m.getMsgType())).findFirst().get();
	}

	/** The parent's phone asks voice@ for a file by its id */
	private byte[] fetch(String fileId) throws Exception {
		// Earlier packets are dropped so that the first one afterwards is the answer; callers lose
		// anything received before.
		toParent.clear();
		Message request = new Message("voice@acme.example", Message.Type.chat);
		// req_type 1 asks for the file stored under msg_id; req_token carries the same id.
		request.setBody("{\"req_type\":\"1\",\"msg_id\":\"" + fileId + "\",\"req_token\":\"" + fileId + "\"}");
		parent.sendPacket(request);
		assertTrue(Screens.await(10000, () -> !toParent.isEmpty()));
		// The MIME decoder accepts line breaks in the Base64 text.
		return Base64.getMimeDecoder().decode(new org.json.JSONObject(toParent.get(0).getBody()).getString("file"));
	}

	/** A parent's phone sends a text to the teacher, in the form the app reads */
	private void fromParent(String text) {
		// The text goes into the JSON unescaped, so it must hold no quotes or backslashes.
		fromParentWith("\"msgType\":\"0\",\"msg\":\"" + text + "\"");
	}

	private void fromParentWith(String fields) {
		Message message = new Message("t1001@acme.example", Message.Type.chat);
		// fields must be complete JSON members with no leading or trailing comma, since they are
		// spliced in between toId and sendTime.
		message.setBody("{\"from\":\"李明\",\"fromId\":\"pp1\",\"fromType\":\"0\",\"to\":\"王芳老师\",\"toId\":\"t1001@acme.example\","
				+ fields + ",\"sendTime\":\"" + System.currentTimeMillis() + "\",\"clsId\":\"c1\"}");
		parent.sendPacket(message);
	}

	private static ChatPActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatPActivity.class);
		// The extras name the parent pp1 and class c1, the same ids the parent client and its
		// messages use.
		intent.putExtra("receiverid", "pp1");
		intent.putExtra("receivername", "李明");
		intent.putExtra("clsId", "c1");
		return (ChatPActivity) Screens.open(intent);
	}
}
