/*
 * Handles packets from the class chat room. A body whose JSON has an opType key is rebroadcast as
 * a meeting event; anything else is parsed as a ChatMessage, saved as a group row and rebroadcast.
 * Both kinds go out on the group-chat action for the class. One shared instance serves every
 * caller, and getInstance rewrites its context and class id each time.
 */
package cn.meltania.gyy.tv.services;

import android.content.Context;
import android.content.Intent;

import cn.meltania.gyy.tv.message.ChatMessage;
import cn.meltania.gyy.tv.message.FileInfo;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.Logger;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.xmpp.chatdb.ChatDatabase;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONObject;

public class MucMessageListener implements PacketListener {

	private Context context = null;
	private String classId = null;
	
	public static MucMessageListener getInstance(Context context, String classId) {
		MucMessageListener mMessageListener = MucListenerHolder.INSTANCE;
		mMessageListener.classId = classId;
		mMessageListener.context = context;
		return mMessageListener;
	}
	
	MucMessageListener() {}

	@Override
	public void processPacket(Packet packet) {
		Message message = (Message)packet;
		String replyMessage = message.getBody();
		JSONObject obj = JsonUtils.parseJsonObject(replyMessage, new JSONObject());

		// Bodies with opType go out with type meeting and are not stored.
		if (obj.has("opType")) {
			Logger.debug("MucMessageListener processMessage", "send broadcast cn.meltania.gyy.tv.broadcast.groupchat." + classId);
			Intent intent = new Intent();
			intent.putExtra("type", "meeting");
			intent.putExtra("msg", message.getBody());
			intent.setAction("cn.meltania.gyy.tv.broadcast.groupchat." + classId);
			context.sendBroadcast(intent);
		} else {
			String chatMsgStr = replyMessage;
			try {
				// A local copy, so a message's own clsId picks the row and the broadcast action
				// without changing the shared listener.
				String classId = this.classId;

				ChatMessage chatMsg = ChatMessage.fromJson(chatMsgStr);

				if ("2".equals(chatMsg.getMsgType())) {
					chatMsg.setFileContent("");
				}

				if (StringUtils.isEmpty(chatMsg.getClsId())) {
					classId = this.classId;
				} else {
					classId = chatMsg.getClsId();
				}

				FileInfo fileInfo = new FileInfo();
				// Same group-row layout as the direct-chat listener: size 1, the class id in name
				// and mime type, the send time as id, and the JSON in md5.
				fileInfo.setSize(1);
				fileInfo.setName(classId);
				fileInfo.setMimeType(classId);
				fileInfo.setId(chatMsg.getSendTime());
				fileInfo.setMd5(chatMsg.toJsonString());
				ChatDatabase.getInstance(context).saveMessage(fileInfo);

				Logger.debug("MucMessageListener processPacket", "send broadcast cn.meltania.gyy.tv.broadcast.groupchat." + classId);
				Intent intent = new Intent();
				intent.putExtra("msg", chatMsgStr);
				intent.setAction("cn.meltania.gyy.tv.broadcast.groupchat." + classId);
				context.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
}
