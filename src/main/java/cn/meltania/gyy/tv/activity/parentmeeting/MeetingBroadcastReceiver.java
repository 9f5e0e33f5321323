/*
 * Logs the type and msg extras of every received intent. When the type is "meeting", it forwards
 * the msg text to the activity's handler as code 1.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.meltania.gyy.tv.util.Logger;

class MeetingBroadcastReceiver extends BroadcastReceiver {

    final MeetingChatHisActivity activity;

     MeetingBroadcastReceiver( MeetingChatHisActivity chatActivity)
    {
        activity = chatActivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        String msg = intent.getStringExtra("msg");
        String type = intent.getStringExtra("type");
        String tag = "MeetingListActivity MyReceiveBroadCast";
        String logText = (new StringBuilder()).append("receive message type:").append(type).append(";msg:").append(msg).toString();
        Logger.debug(tag, logText);
        Message message = activity.handler.obtainMessage();
        // "meeting".equals(type) is null-safe, so an intent without a type extra is only logged.
        if("meeting".equals(type))
        {
            message.what = 1;
            message.obj = msg;
            activity.handler.sendMessage(message);
        }
    }
}
