/*
 * Click handler that turns the finished recording into a voice ChatMessage and posts it as JSON,
 * with what 3, to the owner's handler. It then returns the panels to the input bar.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.message.ChatMessage;

/**
     * 发送
     */
    class SendVoiceClickListener implements View.OnClickListener {
    	final ChatInputPanel owner;

        SendVoiceClickListener(ChatInputPanel owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
        	try{
        		ChatMessage msg = new ChatMessage();
    			msg.setFromType("1");
    			// Only the file name after the last slash is kept; for example, /x/rec/1.amr gives
    			// 1.amr. A path with no slash is kept whole, because lastIndexOf returns -1.
    			msg.setFileName(owner.voiceRecordView.getFilePath().substring(owner.voiceRecordView.getFilePath().lastIndexOf("/")+1));
    			msg.setLength(String.valueOf(owner.voiceRecordView.getRecordSeconds()));
    			msg.setMsgStatus("0");
    			msg.setMsgType("1");
    			
    			// The recorder is released before the message is posted to the handler.
    			owner.voiceRecordView.releaseRecorder();
    			Message message = owner.handler.obtainMessage();
    			message.obj = msg.toJson();
    			message.what = 3;
    			owner.handler.sendMessage(message);
    			
                owner.inputBar.setVisibility(View.VISIBLE);
                owner.beforeRecordPanel.setVisibility(View.VISIBLE);
    			owner.recordingPanel.setVisibility(View.GONE);
    			owner.recordPlayPanel.setVisibility(View.GONE);
        	}catch (Exception e) {
    			e.printStackTrace();
    		}
        }
    }
