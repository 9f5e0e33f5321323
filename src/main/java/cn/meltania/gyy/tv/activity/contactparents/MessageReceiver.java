/*
 * Broadcast receiver that takes the msg string extra from each received intent and logs it. It
 * then forwards the string to the owner ChatPActivity's uiHandler as a message with what -1, so
 * the work runs on the handler's thread.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.meltania.gyy.tv.util.Logger;

/**
     * 消息接收广播
     */
    class MessageReceiver extends BroadcastReceiver {
    	final ChatPActivity owner;

        MessageReceiver(ChatPActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg");
            Logger.debug("ChatPActivity MyReceiveBroadCast", "receive message:" + msg);

            Message message = owner.uiHandler.obtainMessage(-1);
            message.obj = msg;
            owner.uiHandler.sendMessage(message);
        }
    }
