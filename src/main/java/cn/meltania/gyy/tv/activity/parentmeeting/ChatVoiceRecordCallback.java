/*
 * Reacts to the end of a voice recording by switching the voice sub-layouts on ChatInputPanel. A
 * zero length toasts and returns to the pre-record layout. A file shows the playback layout and
 * clears sending. A null file only toasts a failure and leaves the layouts as they are.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;
import android.widget.Toast;

import cn.meltania.gyy.tv.customview.RecordListener;

class ChatVoiceRecordCallback implements RecordListener {
	
	final ChatInputPanel chatPanel;
	
	ChatVoiceRecordCallback(ChatInputPanel panel) {
		chatPanel = panel;
    }
	
	@Override
	public void onRecordFinished(String fileUrl, int timeLength) {
		if (timeLength == 0) {
			Toast.makeText(chatPanel.activity, "时间太短", Toast.LENGTH_SHORT).show();
			
			chatPanel.recordingLayout.setVisibility(View.GONE);
			chatPanel.recordPlayLayout.setVisibility(View.GONE);
			chatPanel.beforeRecordLayout.setVisibility(View.VISIBLE);
			
		} else if (fileUrl != null) {
			
			chatPanel.recordingLayout.setVisibility(View.GONE);
			chatPanel.recordPlayLayout.setVisibility(View.VISIBLE);
			// Clearing sending lets hidePanels act again.
			chatPanel.sending = false;
		} else {
			Toast.makeText(chatPanel.activity, "发送失败", Toast.LENGTH_SHORT).show();
			
		}
	}
}
