/*
 * Turns message code -1 into a refresh of the chat list fragment on the handler's thread; every
 * other code is ignored.
 */
package cn.meltania.gyy.tv.activity.contactparents.fragment;

import android.os.Handler;
import android.os.Message;

class ChatHandler extends Handler {
	final ChatListFragment fragment;

	ChatHandler(ChatListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			fragment.refresh();
			break;
		default:
			break;
		}
	}
}
