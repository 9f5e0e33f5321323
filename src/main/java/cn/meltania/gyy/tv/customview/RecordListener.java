package cn.meltania.gyy.tv.customview;

/**
 *
 * 录音监听器
 */
public interface RecordListener {
	/**
	 * 录音结束
	 */
	void onRecordFinished(String file, int seconds);
}
