/*
 * Updates the recording time label and its level background each time the amplitude monitor posts
 * a level.
 */
package cn.meltania.gyy.tv.customview;

import android.os.Handler;
import android.os.Message;

class RecordLevelHandler extends Handler {

	private final VoiceRecorder voiceRecorder;

	RecordLevelHandler(VoiceRecorder voiceRecorder) {
		this.voiceRecorder = voiceRecorder;
	}
	@Override
	public void handleMessage(Message msg) {
		long now = System.currentTimeMillis();
		// Elapsed seconds are shown after a fixed "00:" and padded to two digits, so 7 seconds
		// becomes 00:07.
		long seconds = (now - VoiceRecorder.recordStartTime)/1000;
		VoiceRecorder.timeView.setText(
				"00:"+ (seconds < 10 ? ("0" + seconds) : (seconds + "")));
		VoiceRecorder.timeView.setBackgroundResource(VoiceRecorder.levelIcons[msg.what]);					
	}
}
