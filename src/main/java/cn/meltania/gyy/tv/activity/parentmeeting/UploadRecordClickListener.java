/*
 * Sends the finished voice recording. It builds a ChatMessage describing the recording and hands
 * its JSON to the panel's handler with code 3. It then returns the layout to the text input bar.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.message.ChatMessage;

class UploadRecordClickListener implements android.view.View.OnClickListener {

    final ChatInputPanel activity;

     UploadRecordClickListener( ChatInputPanel panel)
    {
        activity = panel;
    }

    public void onClick(View v)
    {
        try
        {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setFromType("1");
            // The file name is the text after the last slash, e.g. /x/y/a.amr gives a.amr. With no
            // slash, lastIndexOf returns -1 and the whole path is kept.
            chatMessage.setFileName(activity.voiceRecorder.getFilePath().substring(activity.voiceRecorder.getFilePath().lastIndexOf("/") + 1));
            chatMessage.setLength(String.valueOf(activity.voiceRecorder.getRecordSeconds()));
            chatMessage.setMsgStatus("0");
            chatMessage.setMsgType("1");
            activity.voiceRecorder.releaseRecorder();
            Message message = activity.handler.obtainMessage();
            message.obj = chatMessage.toJson();
            message.what = 3;
            activity.handler.sendMessage(message);
            activity.inputBar.setVisibility(View.VISIBLE);
            activity.beforeRecordLayout.setVisibility(View.VISIBLE);
            activity.recordingLayout.setVisibility(View.GONE);
            activity.recordPlayLayout.setVisibility(View.GONE);
        }
        catch(Exception exception)
        {
            // Any exception is printed. Because the layout changes come last, a failure leaves the
            // recording layout on screen.
            exception.printStackTrace();
        }
    }
}
