/*
 * The back key dismisses the progress dialog; returning true for every key keeps all other keys
 * from reaching it.
 */
package cn.meltania.gyy.tv.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 进度条对话框的取消逻辑
 *
 */
class ProgressKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// 返回按键关闭对话框
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				dialog.dismiss();
				break;
			default:
				break;
		}
		return true;
	}
}
