/*
 * Deferred task that releases the voice recorder's MediaRecorder and stops its amplitude monitor.
 */
package cn.meltania.gyy.tv.customview;

class StopRecordRunnable implements Runnable {

	private final VoiceRecorder voiceRecorder;

	StopRecordRunnable(VoiceRecorder voiceRecorder) {
		this.voiceRecorder = voiceRecorder;
	}
	@Override
	public void run() {
		voiceRecorder.releaseRecorder();
	}
}
