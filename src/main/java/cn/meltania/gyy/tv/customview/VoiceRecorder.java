/*
 * Records mono AMR-NB voice clips from the microphone into timestamped files and plays them back,
 * driving a time label and stop button found in the given activity. A caller picks a file with
 * newFilePath and then calls startRecording, which launches an AmplitudeMonitor that feeds
 * RecordLevelHandler. The stop button reports the clip to the listener, and cancelRecording
 * discards it. The time label and start time are static, so they hold the values of the instance
 * constructed or started most recently.
 */
package cn.meltania.gyy.tv.customview;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.xmpp.XmppClient;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
	static TextView timeView = null;
	static int[] levelIcons = new int[] { R.drawable.recording1,
			R.drawable.recording2, R.drawable.recording3, R.drawable.recording4,
			R.drawable.recording5 };

	private ImageView stopButton = null;
	private String filePath = null;
	private Activity activity = null;
	MediaRecorder recorder;
	MediaPlayer player = null;
	Handler levelHandler;
	static long recordStartTime;
	private int recordSeconds = 0;
	private AmplitudeMonitor amplitudeThread;
	private RecordListener listener;

	public VoiceRecorder(Activity activity) {
		this.activity = activity;
		stopButton = (ImageView) activity.findViewById(R.id.iv_record_stop);
		timeView = (TextView) activity.findViewById(R.id.tv_recording_time);
		levelHandler = new RecordLevelHandler(this);
		stopButton.setOnClickListener(new RecordStopClickListener(this));
	}

	/**
	 * Release is delayed 500 ms on the calling thread's looper. The elapsed time is cast to int
	 * before dividing, so 3500 ms gives 3 seconds.
	 */
	final void finishRecording() {
		new Handler().postDelayed(new StopRecordRunnable(this), 500);
		long elapsed = System.currentTimeMillis() - recordStartTime;
		recordSeconds = (int) elapsed / 1000;
		if (listener != null) {
			// A clip under two seconds is reported as 0 seconds and its file is deleted; with no
			// listener, nothing is reported or deleted.
			if (elapsed < 2000) {
				// 录音小于2秒按取消算
				recordSeconds = 0;
				new File(filePath).delete();
			}
			listener.onRecordFinished(filePath, recordSeconds);
		}
	}

	public String getFilePath() {
		return filePath;
	}

	public void releaseRecorder() {
		// The monitor is stopped first so that it exits instead of polling a recorder that is
		// being released.
		if (amplitudeThread != null) {
			amplitudeThread.stopRunning();
			amplitudeThread = null;
		}
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Released and cleared even when stop fails, so a later call will not stop it again.
				recorder.release();
				recorder = null;
			}
		}
	}

	/**
	 * 播放已经录制成功的录音
	 */
	public void play(MediaPlayer.OnCompletionListener listener) {
		try {
			if (player == null) {
				player = new MediaPlayer();
			}
			boolean isPlaying = false;
			// A player whose isPlaying throws, such as one released by the branch below, is
			// replaced with a new one.
			try {
				isPlaying = player.isPlaying();
			} catch (Exception e) {
				player = new MediaPlayer();
			}
			// Calling play during playback acts as stop: the player is released and the listener
			// is told that playback completed.
			if (isPlaying) {
				player.stop();
				player.release();
				listener.onCompletion(player);
				return;
			}
			player.reset();
			player.setDataSource(filePath);
			player.prepare();
			player.start();
			player.setOnCompletionListener(listener);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setListener(RecordListener listener) {
		this.listener = listener;
	}

	public void newFilePath() {
		// Names the file after the current time in milliseconds, so two calls in the same
		// millisecond give the same path.
		this.filePath = XmppClient.RECORD_DIR + File.separator
				+ System.currentTimeMillis() + ".amr";
		recordSeconds = 0;
	}

	public void cancelRecording() {
		recordSeconds = 0;
		releaseRecorder();
		new File(filePath).delete();
	}

	/**
	 * 开始录音
	 */
	public void startRecording() {
		// Needs newFilePath first, because the output file is filePath.
		recorder = new MediaRecorder();// 创建录音类
		recordStartTime = System.currentTimeMillis();
		recordSeconds = 0;
		timeView.setText("00:00");
		timeView.setBackgroundResource(levelIcons[0]);
		/* ②setAudioSource/设置音频来源 */
		recorder.reset();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置音频来源,MIC为麦克风，CAMCORDER为录像机
		recorder.setAudioChannels(1);// 设置信道数，目前只支持MONO和STEREO
		recorder.setAudioEncodingBitRate(4000);
		// MediaRecorder expects the output format to be set before the encoder and the output
		// file, and prepare to run before start.
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);// 设置音频的输出格式
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		/* ④设置输出文件路径 */
		recorder.setOutputFile(filePath);

		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If start throws, no amplitude monitor is launched and the label stays at 00:00.
		try {
			recorder.start();
			amplitudeThread = new AmplitudeMonitor(this);
			amplitudeThread.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public int getRecordSeconds() {
		return recordSeconds;
	}
}
