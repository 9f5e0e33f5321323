/*
 * Listener that stores a camera photo's temp file on the owner ChatPActivity's cameraPhotoFile
 * field, replacing any earlier file.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import java.io.File;

/**
     * 拍照之临时文件传递
     */
    class TempFileCallback implements FileReadyListener {
    	final ChatPActivity owner;

        TempFileCallback(ChatPActivity owner) {
            this.owner = owner;
        }
		@Override
		public void onFileReady(File tempFile) {
			owner.cameraPhotoFile = tempFile;
		}
	}
