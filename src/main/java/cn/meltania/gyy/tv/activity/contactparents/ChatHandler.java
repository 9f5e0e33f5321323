/*
 * Main-thread Handler that applies chat events to a ChatPActivity, choosing its action by
 * msg.what. Incoming and sent messages arrive in msg.obj as JSON and are parsed with
 * ChatMessage.fromJson; codes 1 and 5 also store the message in ChatDatabase as a FileInfo record.
 * Codes 2, 3 and 4 hand text, a file message or voice playback back to the activity. Code 0
 * finishes a history page load, code 6 forwards an event string, and code 7 opens one image full
 * screen. MessageReceiver posts code -1.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.meltania.gyy.tv.activity.imgshow.BigImgShowActivity;
import cn.meltania.gyy.tv.module.dto.ItemList;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.xmpp.chatdb.ChatDatabase;
import cn.meltania.gyy.tv.message.ChatMessage;
import cn.meltania.gyy.tv.message.FileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ChatHandler extends android.os.Handler {
		final ChatPActivity activity;

		ChatHandler(ChatPActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Incoming broadcast message: added to the list when it belongs to this conversation,
			// and scrolled to only when it comes from the current receiver.
			case -1:
				activity.updateInputBarState("7");
				ChatMessage message = ChatMessage.fromJson(msg.obj.toString());
				// A message of type "2" has its file content blanked before it is listed; case 1
				// does the same.
				if ("2".equals(message.getMsgType())) {
					message.setFileContent("");
				}
				if (message != null && (activity.receiverId.equals(message.getFromId())
						|| message.getToId().startsWith(activity.receiverId + "@"))) {
					activity.messages.add(message);
					activity.messageAdapter.notifyDataSetChanged();
				}
				if (activity.receiverId.equals(message.getFromId())) {
					activity.messageList.setSelection(activity.messages.size());
				}
				break;
			// Code 2 carries plain text to send, and code 3 carries a file message as JSON, such
			// as the voice message built by SendVoiceClickListener.
			case 2:
				String text = msg.obj.toString();
				activity.sendText(text);
				break;
			case 3:// 发送文件

				ChatMessage chatMessage = ChatMessage.fromJson(msg.obj.toString());
				activity.sendChatMessage(chatMessage);

				break;

			// Code 1 adds the message to the list whatever its sender, unlike -1. It still scrolls
			// only for messages from the current receiver.
			case 1:
				activity.updateInputBarState("7");
				message = ChatMessage.fromJson(msg.obj.toString());
				if ("2".equals(message.getMsgType())) {
					message.setFileContent("");
				}
				try {
					FileInfo fileInfo = new FileInfo();
					fileInfo.setSize(0);
					// The class id comes from the message when it has one and otherwise from the
					// activity; it is kept in the record's mimeType field.
					fileInfo.setMimeType(StringUtils.isEmpty(message.getClsId())?activity.classId:message.getClsId());
					// The send time is used as the record id, the own id as its name and the
					// conversation partner as its path, as in the service's listener.
					fileInfo.setId(message.getSendTime());
					fileInfo.setName(activity.userId);
					fileInfo.setPath(activity.receiverId);
					if (message != null) {
						activity.messages.add(message);
						activity.messageAdapter.notifyDataSetChanged();
					}
					if (activity.receiverId.equals(message.getFromId())) {
						activity.messageList.setSelection(activity.messages.size());
					}
					// The whole message is serialised into the md5 field, so the stored record
					// holds the full message JSON.
					fileInfo.setMd5(message.toJsonString());
					
					ChatDatabase.getInstance(activity).saveMessage(fileInfo);// 保存聊天记录到本地
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Code 5 stores the record first and then lists the message, always scrolling. Type
			// "2" file content is not cleared here.
			case 5:

				message = ChatMessage.fromJson(msg.obj.toString());
				try {

					FileInfo fileInfo = new FileInfo();
					fileInfo.setSize(0);
					fileInfo.setId(message.getSendTime());
					fileInfo.setName(activity.userId);
					fileInfo.setMimeType(StringUtils.isEmpty(message.getClsId())?activity.classId:message.getClsId());
					fileInfo.setPath(activity.receiverId);
					fileInfo.setMd5(message.toJsonString());
					
					ChatDatabase.getInstance(activity).saveMessage(fileInfo);// 保存聊天记录到本地
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (message != null) {
					activity.messages.add(message);
					activity.messageAdapter.notifyDataSetChanged();
					activity.messageList.setSelection(activity.messages.size());
				}
				break;

			case 4:// 点击播放文件

				message = ChatMessage.fromJson(msg.obj.toString());
				// msg.obj is the message JSON; downloading and playing the voice is left to the
				// activity.
				activity.downloadAndPlayVoice(message);

				break;

			case 7:// 查看大图

				// Code 7 builds a one-entry list of maps with path and imgID keys and passes it as
				// the bigList extra, with picture position 0.
				List list = new ArrayList<>();
				Map map = new HashMap<>();
				map.put("path", "file://" + msg.obj.toString());
				map.put("imgID", "0");
				list.add(map);
				Intent intent = new Intent(activity, BigImgShowActivity.class);
				ItemList itemList = new ItemList(list);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bigList", itemList);
				bundle.putInt("picPosition", 0);
				bundle.putInt("indexPosition", 1);
				intent.putExtras(bundle);
				// ChatPActivity.pageSize serves as the request code, so any result for this launch
				// comes back with that code.
				activity.startActivityForResult(intent, ChatPActivity.pageSize);

				break;
			case 6:// 事件

				activity.onMessageReceived(msg.obj.toString());

				break;

			// Code 0 ends a history load and clears the loading flag. msg.obj is an Integer row to
			// select, and a negative value keeps the current scroll. The header is removed once
			// allHistoryLoaded is set.
			case 0:
				activity.messageAdapter.notifyDataSetChanged();
				activity.loading = false;
				int lp = (Integer) msg.obj;
				if (lp > -1) {
					activity.messageList.setSelection(lp);
				}
				if (activity.allHistoryLoaded) {
					activity.messageList.removeHeaderView(activity.headerView);
				}
				break;

			default:
				break;
			}
		}
	}
