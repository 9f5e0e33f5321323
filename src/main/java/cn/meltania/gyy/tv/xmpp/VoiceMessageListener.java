/*
 * Smack chat listener that receives voice messages for an XmppClient and drops them, ignoring both
 * the chat and message.
 */
package cn.meltania.gyy.tv.xmpp;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * xmpp 语音消息监听
 */
class VoiceMessageListener implements MessageListener {

	/**
	 * Assigned in the constructor; processMessage never reads it.
	 */
	final XmppClient owner;
	
	VoiceMessageListener(XmppClient owner){
		this.owner = owner;
	}
	@Override
	public void processMessage(Chat chat, Message msg) {
		// 不做处理
	}

}
