package cn.meltania.gyy.tv.activity.contactparents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.main.MainActivity;
import cn.meltania.gyy.tv.message.ChatMessage;
import cn.meltania.gyy.tv.server.ChatServer;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.xmpp.XmppClient;
import cn.meltania.gyy.tv.xmpp.XmppManager;
import cn.meltania.gyy.tv.xmpp.chatdb.ChatDatabase;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	private SchoolServer server;
	private ChatServer chat;
	private XMPPConnection parent;
	private final List<Message> toParent = new CopyOnWriteArrayList<>();
	private MainActivity main;

	@Before
	public void logIn() throws Exception {
		Screens.newProcess();
		server = SchoolServer.start();
		chat = ChatServer.start(server);
		parent = chat.client("pp1", "secret");
		parent.addPacketListener(p -> toParent.add((Message) p), new PacketTypeFilter(Message.class));
		// the teacher used the app before: the chat service starts with the saved account
		Application app = RuntimeEnvironment.getApplication();
		PreferenceStore.getInstance().putAndCommit(app, "userId", "1001");
		PreferenceStore.getInstance().putAndCommit(app, "userName", "王芳");
		PreferenceStore.getInstance().putAndCommit(app, "classId", "c1");
		Screens.runServices();
		main = (MainActivity) Screens.logIn("13800000001", "123456");
		assertTrue(Screens.await(15000, () -> MainActivity.xmppBinder.getStatus() == 1));
	}

	@After
	public void stop() throws Exception {
		XmppClient.getInstance().disconnect();
		chat.stop();
		server.stop();
	}

	@Test
	public void theTeacherIsLoggedInToChatWithTheDerivedAccountAndBindsPush() {
		assertTrue(XmppManager.getConnection().getUser().startsWith("t1001@acme.example"));
		assertTrue(Screens.await(5000, () -> chat.pushBindings.containsKey("t1001@acme.example")));
	}

	@Test
	public void aTextGoesToTheParentTheReplyShowsAndBothComeBack() throws Exception {
		ChatPActivity screen = open();
		((TextView) screen.findViewById(R.id.chat_input)).setText("明天带尺子");
		screen.findViewById(R.id.chat_send).performClick();
		assertTrue(Screens.await(10000, () -> !toParent.isEmpty()));
		ChatMessage sent = ChatMessage.fromJson(toParent.get(0).getBody());
		assertEquals("明天带尺子", sent.getMsg());
		assertEquals("t1001", sent.getFromId());
		assertEquals("pp1@acme.example", sent.getToId());

		fromParent("好的");
		assertTrue(Screens.await(10000, () -> screen.messages.size() == 2));
		assertEquals("好的", ((ChatMessage) screen.messages.get(1)).getMsg());

		ChatPActivity reopened = open();
		assertEquals(2, reopened.messages.size());
	}

	@Test
	public void theConversationListShowsTheLatestMessageAndFollowsNewOnes() throws Exception {
		fromParent("好的");
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(Screens.await(10000, () -> ChatDatabase.getInstance(app).getLatestPerSender("t1001", "0", "c1").size() == 1));
		main.findViewById(R.id.mLxjz_rl).performClick();
		Activity contacts = Screens.next(1000);
		assertTrue(Screens.texts(contacts).containsAll(Arrays.asList("李明", "好的")));
		fromParent("再见");
		assertTrue(Screens.await(10000, () -> Screens.texts(contacts).contains("再见")));
		assertFalse(Screens.texts(contacts).contains("好的"));
	}

	@Test
	public void aParentInTheAddressBookOpensTheirDetailsAndTheChat() {
		main.findViewById(R.id.mLxjz_rl).performClick();
		Activity contacts = Screens.next(1000);
		ExpandableListView book = (ExpandableListView) contacts.findViewById(R.id.address_book_list);
		assertTrue(Screens.await(5000, () -> book.getExpandableListAdapter() != null));
		// grouped by the pinyin of the student's name: H (韩梅梅, her parent 梅红), then L (李雷)
		book.performItemClick(null, 1, 1);
		Activity details = Screens.next(1000);
		assertTrue(Screens.texts(details).contains("梅红"));
		details.findViewById(R.id.btnChat).performClick();
		ChatPActivity chat = (ChatPActivity) Screens.next(1000);
		assertEquals("pp2", chat.receiverId);
		assertEquals("c1", chat.classId);
	}

	@Test
	public void anEmptyTextIsRefused() {
		ChatPActivity screen = open();
		screen.findViewById(R.id.chat_send).performClick();
		assertEquals("发送信息不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, screen.messages.size());
	}

	/** A parent's phone sends a text to the teacher, in the form the app reads */
	private void fromParent(String text) {
		Message message = new Message("t1001@acme.example", Message.Type.chat);
		message.setBody("{\"from\":\"李明\",\"fromId\":\"pp1\",\"fromType\":\"0\",\"to\":\"王芳老师\",\"toId\":\"t1001@acme.example\","
				+ "\"msgType\":\"0\",\"msg\":\"" + text + "\",\"sendTime\":\"" + System.currentTimeMillis() + "\",\"clsId\":\"c1\"}");
		parent.sendPacket(message);
	}

	private static ChatPActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatPActivity.class);
		intent.putExtra("receiverid", "pp1");
		intent.putExtra("receivername", "李明");
		intent.putExtra("clsId", "c1");
		return (ChatPActivity) Screens.open(intent);
	}
}
