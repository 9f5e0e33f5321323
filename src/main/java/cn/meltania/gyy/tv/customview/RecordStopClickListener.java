/*
 * Stop-button listener that ends the current recording through the recorder's finishRecording.
 */
package cn.meltania.gyy.tv.customview;

import android.view.View;

class RecordStopClickListener implements View.OnClickListener {

	private final VoiceRecorder recorder;

	RecordStopClickListener(VoiceRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void onClick(View v) {
		recorder.finishRecording();
	}

}
