/*
 * Callback interface for receiving a File once it is ready.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import java.io.File;

public interface FileCallback
{

    public abstract void onFileReady(File file);
}
