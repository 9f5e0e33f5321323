package cn.meltania.gyy.tv.activity.contactparents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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
		Screens.logIn("13800000001", "123456");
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

		Message reply = new Message("t1001@acme.example", Message.Type.chat);
		reply.setBody("{\"from\":\"李明\",\"fromId\":\"pp1\",\"fromType\":\"0\",\"to\":\"王芳老师\",\"toId\":\"t1001@acme.example\","
				+ "\"msgType\":\"0\",\"msg\":\"好的\",\"sendTime\":\"" + System.currentTimeMillis() + "\",\"clsId\":\"c1\"}");
		parent.sendPacket(reply);
		assertTrue(Screens.await(10000, () -> screen.messages.size() == 2));
		assertEquals("好的", ((ChatMessage) screen.messages.get(1)).getMsg());

		ChatPActivity reopened = open();
		assertEquals(2, reopened.messages.size());
	}

	@Test
	public void anEmptyTextIsRefused() {
		ChatPActivity screen = open();
		screen.findViewById(R.id.chat_send).performClick();
		assertEquals("发送信息不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, screen.messages.size());
	}

	private static ChatPActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatPActivity.class);
		intent.putExtra("receiverid", "pp1");
		intent.putExtra("receivername", "李明");
		intent.putExtra("clsId", "c1");
		return (ChatPActivity) Screens.open(intent);
	}
}
