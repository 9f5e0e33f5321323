/*
 * Forces the soft keyboard up for a stored view when run; KeyboardUtil.showKeyboardDelayed posts
 * it to a Handler so the request happens after a delay.
 */
package cn.meltania.gyy.tv.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @ClassName: ShowKeyboardRunnable
 * @Description:弹出键盘
 */
class ShowKeyboardRunnable implements Runnable {
	/**
	 * Both references are held until run executes, keeping the activity alive during the delay.
	 */
	private final Activity activity;
	private final View view;
	ShowKeyboardRunnable(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	@Override
	public void run() {
		((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
}
