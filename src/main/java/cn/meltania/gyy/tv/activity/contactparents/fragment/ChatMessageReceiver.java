/*
 * Reacts to chat broadcasts by logging the "msg" extra and posting code -1 to the fragment's
 * handler, which then refreshes the list. The text is attached as obj, but ChatHandler reads only
 * the code.
 */
package cn.meltania.gyy.tv.activity.contactparents.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.meltania.gyy.tv.util.Logger;

class ChatMessageReceiver extends BroadcastReceiver {
	final ChatListFragment fragment;

	ChatMessageReceiver(ChatListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String str = intent.getStringExtra("msg");
		Logger.debug("ChatListFragment MyReceiveBroadCast", "receive message:"
				+ str);
		Message msg = this.fragment.handler.obtainMessage(-1);
		msg.obj = str;
		this.fragment.handler.sendMessage(msg);
	}
}
