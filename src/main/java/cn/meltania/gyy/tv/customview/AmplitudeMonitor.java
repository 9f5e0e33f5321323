/*
 * Polls the recorder's peak amplitude every 200 ms, turns it into a decibel-style value and posts
 * a level from 0 to 3 to the recorder's level handler, until it is stopped or the recorder is
 * gone.
 */
package cn.meltania.gyy.tv.customview;

class AmplitudeMonitor extends Thread {

	final VoiceRecorder voiceRecorder;
	private volatile boolean running = true;

	AmplitudeMonitor(VoiceRecorder voiceRecorder) {
		this.voiceRecorder = voiceRecorder;
	}

	public void stopRunning() {
		running = false;
	}

	@Override
	public void run() {
		while (running) {
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (voiceRecorder.recorder == null || !running) {
				break;
			}
			int ratio = voiceRecorder.recorder.getMaxAmplitude();
			if (ratio == 0) {
				continue;
			}			
			// Ten times log10 of the peak: a peak of 1000 gives 30, which falls in level 1.
			int value = (int) (10*Math.log(ratio)/Math.log(10));
			// 根据分贝值分级，显示不同的图片
			if (value < 26) {
				voiceRecorder.levelHandler.sendEmptyMessage(0);
			} else if (value < 32) {
				voiceRecorder.levelHandler.sendEmptyMessage(1);
			} else if (value < 38) {
				voiceRecorder.levelHandler.sendEmptyMessage(2);
			} else {
				voiceRecorder.levelHandler.sendEmptyMessage(3);
			}

		}
	}
}
