package cn.meltania.gyy.tv.activity.contactparents;

import java.io.File;

/**
 * Callback for receiving a temp file.
 */
public interface FileReadyListener {
	/**
	 * Receives the temporary file once it exists.
	 */
	public void onFileReady(File tempFile);
}
