/*
 * Callback through which a chosen file is handed to its listener.
 */
package cn.meltania.gyy.tv.activity.more.album;

import java.io.File;

//文件选择接口
public interface OnFileChosenListener {
	public void onFileChosen(File file);
}
