/*
 * Routes each incoming one-to-one message by its bare sender address. Push accounts are dropped,
 * the meeting account becomes a group-chat broadcast, and the voice account updates a stored file
 * URL. The muchis account and all other senders are parsed as ChatMessage JSON and saved through
 * ChatDatabase. Stored rows reuse FileInfo fields: name, mime type and path carry class or peer
 * ids, id carries the send time, md5 carries the message JSON, and size is 1 for room rows and 0
 * for direct ones.
 */
package cn.meltania.gyy.tv.services;

import android.content.Intent;

import cn.meltania.gyy.tv.message.ChatMessage;
import cn.meltania.gyy.tv.message.FileInfo;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.Logger;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.xmpp.XmppClient;
import cn.meltania.gyy.tv.xmpp.chatdb.ChatDatabase;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

class ChatMessageListener implements MessageListener {
	final ChatListener owner;

	ChatMessageListener(ChatListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void processMessage(Chat chat, Message message) {
		// Strips the resource part so the comparisons below match the account alone; an address
		// with a /device suffix compares as the bare user@domain.
		String from = org.jivesoftware.smack.util.StringUtils.parseBareAddress(message.getFrom());
		if (XmppClient.PUSH_ACCOUNTS.contains(from)) {
			return ;
		} else if ("meeting@acme.example".equals(from)) {
			Logger.debug("ChatMessageListener processMessage", "send broadcast cn.meltania.gyy.tv.broadcast.groupchat." + owner.classId);
			Intent intent = new Intent();
			intent.putExtra("type", "meeting");
			intent.putExtra("msg", message.getBody());
			intent.setAction("cn.meltania.gyy.tv.broadcast.groupchat." + owner.classId);
			owner.context.sendBroadcast(intent);
			
			return;
		} else if ("voice@acme.example".equals(from)) {
			JSONObject obj = JsonUtils.parseJsonObject(message.getBody(), new JSONObject());
			ChatDatabase.getInstance(owner.context).updateFileUrl(JsonUtils.getString(obj, "token"), JsonUtils.getString(obj, "fileUrl"));
			return;
		} else if ("muchis@acme.example".equals(from)) {
			String replyMessage = message.getBody();
			
			try {
				ChatMessage chatMsg = ChatMessage.fromJson(replyMessage);
				
				// Messages with an empty sender id are skipped without saving.
				if (!StringUtils.isEmpty(chatMsg.getFromId())) {
					// For msgType 2 the file content is cleared before the message is serialised,
					// so it never reaches the stored JSON.
					if ("2".equals(chatMsg.getMsgType())) {
						chatMsg.setFileContent("");
					}
					String classId = null;
					// An empty clsId falls back to the class this listener was last configured
					// with.
					if (StringUtils.isEmpty(chatMsg.getClsId())) {
						classId = owner.classId;
					} else {
						classId = chatMsg.getClsId();
					}
					
					FileInfo fileInfo = new FileInfo();
					// Group-row layout: size 1, the class id in both name and mime type, the send
					// time as id, and the JSON in md5.
					fileInfo.setSize(1);
					fileInfo.setName(classId);
					fileInfo.setMimeType(classId);
					fileInfo.setId(chatMsg.getSendTime());
					fileInfo.setMd5(chatMsg.toJsonString());
					ChatDatabase.getInstance(owner.context).saveMessage(fileInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			String chatMsgStr = message.getBody();
			String classId = owner.classId;
			
			ChatMessage chatMsg = ChatMessage.fromJson(chatMsgStr);
			try {                  
				if ("2".equals(chatMsg.getMsgType())) {
					chatMsg.setFileContent("");
				}
				
				if (StringUtils.isEmpty(chatMsg.getClsId())) {
					classId = owner.classId;
				} else {   
					classId = chatMsg.getClsId();
				}
				
				FileInfo fileInfo = new FileInfo();
				// Starts at 0 and becomes 1 below when the recipient address contains the room
				// domain.
				fileInfo.setSize(0);
				fileInfo.setName("t"+owner.userId);
				fileInfo.setMimeType(classId); 
				// For a message this user sent, the peer is the recipient cut at the first @, so a
				// toId of abc@host gives abc. Otherwise the peer is the sender id as given.
				if (("t"+owner.userId).equals(chatMsg.getFromId())) {
					String path = chatMsg.getToId();
					fileInfo.setPath(path.substring(0, path.indexOf("@")));
				} else {
					fileInfo.setPath(chatMsg.getFromId());
				}
				if (chatMsg.getToId().indexOf("muc.acme.example") > -1) {
					fileInfo.setSize(1);
				}
				fileInfo.setMd5(chatMsg.toJson());
				fileInfo.setId(chatMsg.getSendTime());
				ChatDatabase.getInstance(owner.context).saveMessage(fileInfo);
			} catch(Exception e) {
				e.printStackTrace();
			}
		
			// classId holds whatever the try block reached, so if it failed before reading clsId,
			// the configured class names the action.
			Logger.debug("ChatMessageListener processMessage", "send broadcast cn.meltania.gyy.tv.broadcast.chat." + classId);
			Intent intent = new Intent();
			intent.putExtra("msg", chatMsgStr);
			intent.setAction("cn.meltania.gyy.tv.broadcast.chat." + classId);
			owner.context.sendBroadcast(intent);
		}
	}

}
