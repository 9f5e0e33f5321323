/*
 * Supplies one shared Smack chat-creation listener whose user, class and context fields
 * getInstance overwrites on every call. Each created chat gets a message listener that reads those
 * fields.
 */
package cn.meltania.gyy.tv.services;

import android.content.Context;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

public class ChatListener implements ChatManagerListener {
	String userId = null;
	String classId = null;
	Context context = null;

	ChatListener() {}
	
	public static ChatListener getInstance(Context context, String userId, String classId) {
    		ChatListenerHolder.INSTANCE.classId = classId;
    		ChatListenerHolder.INSTANCE.userId = userId;
    		ChatListenerHolder.INSTANCE.context = context;
        return ChatListenerHolder.INSTANCE;
    }
	
	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		// Hands over this listener itself rather than copies of its fields, so a later getInstance
		// call changes what existing chats see.
		chat.addMessageListener(new ChatMessageListener(this));
	}

}
