/*
 * Forwards each broadcast to ParentMeetingActivity's uiHandler as a Message whose obj is the "msg"
 * extra. Its what is 9 when the "type" extra is "meeting" and -1 for any other type, including a
 * missing one.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.meltania.gyy.tv.util.Logger;

class ParentMeetingMessageReceiver extends BroadcastReceiver {

    final ParentMeetingActivity activity;

    ParentMeetingMessageReceiver(ParentMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra("msg"); // 收到的信息
        String type = intent.getStringExtra("type"); // 消息的类型
        Logger.debug("ParentMeetingActivity MyReceiveBroadCast", "receive message type:" + type + ";msg:" + msg);
        Message message = activity.uiHandler.obtainMessage();
        // Putting the constant first keeps a null type from throwing and sends it down the -1
        // branch.
        if ("meeting".equals(type)) {
            // 收到的是会议消息
            message.what = 9;
            message.obj = msg;
            activity.uiHandler.sendMessage(message);
        } else {
            message.what = -1;
            message.obj = msg;
            activity.uiHandler.sendMessage(message);
        }
    }
}
