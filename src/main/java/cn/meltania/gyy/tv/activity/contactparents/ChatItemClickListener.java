/*
 * Item click handler for the chat list built by ChatListHelper. It works out the other party of
 * the tapped message and opens ChatPActivity for that party, passing the owner's class id.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.message.ChatMessage;

/**
     * 消息列表，点击查看详情
     */
    class ChatItemClickListener implements AdapterView.OnItemClickListener {
    	final ChatListHelper owner;

        ChatItemClickListener(ChatListHelper owner) {
            this.owner = owner;
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            ChatMessage message = (ChatMessage) owner.items.get(position);
            String receiverId = "";
            String receiverName = "";
            // userTag is "t" plus the stored user id, so a match means this user sent the tapped
            // message and the peer is on the to side.
            if (owner.userTag.equals(message.getFromId())) {
                String to = message.getToId();
                // The to id carries a suffix starting at @, which is cut off; for example,
                // "t12@host" gives "t12". An id with no @ makes indexOf return -1, and substring
                // then throws.
                receiverId = to.substring(0, to.indexOf("@"));
                receiverName = message.getTo();
            } else {
                receiverId = message.getFromId();
                receiverName = message.getFrom();
            }
            Intent intent = new Intent(owner.activity, ChatPActivity.class);
            intent.putExtra("receiverid", receiverId);
            intent.putExtra("receivername", receiverName);
            intent.putExtra("clsId", owner.clsId);
            owner.activity.startActivity(intent);
        }
    }
