/*
 * Forwards each chat message body to the controller's handler as a what-0 message, skipping ones
 * whose sender resource equals this client's nickname.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

import cn.meltania.gyy.tv.xmpp.XmppClient;

class ChatMessageListener implements MessageListener {
	final MeetingListController controller;

	ChatMessageListener(MeetingListController controller) {
		this.controller = controller;
	}

	@Override
	public void processMessage(Chat chat,
			Message message) {
		String from = message.getFrom();
		// Example: from "room/amy" with nickname amy is skipped, while "room/bob" is posted.
		if (!(from.indexOf("/") < from.length() - 1 && XmppClient
				.getInstance().getNickname()
				.equals(from.substring(from.indexOf("/") + 1)))) {
			android.os.Message msgHandler = controller.handler
					.obtainMessage();
			msgHandler.what = 0;
			msgHandler.obj = message.getBody();
			msgHandler.sendToTarget();
		}
	}
}
