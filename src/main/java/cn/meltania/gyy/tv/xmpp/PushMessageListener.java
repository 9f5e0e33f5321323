/*
 * Smack chat listener that receives pushed messages for an XmppClient and drops them;
 * processMessage ignores both arguments.
 */
package cn.meltania.gyy.tv.xmpp;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * xmpp 推送消息监听
 */
class PushMessageListener implements MessageListener {

	/**
	 * Set once by the constructor; processMessage never reads it.
	 */
	final XmppClient owner;
	
	PushMessageListener(XmppClient owner){
		this.owner = owner;
	}
	@Override
	public void processMessage(Chat chat, Message msg) {
		// 不做处理
	}

}
