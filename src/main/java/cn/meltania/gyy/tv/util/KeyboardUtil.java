/*
 * Wraps the input method service to show, hide and query the soft keyboard for an activity, and to
 * set its window's soft-input mode. The delayed variant posts a ShowKeyboardRunnable to a Handler
 * bound to the calling thread's looper, so it must be called from a thread that has a looper.
 */
package cn.meltania.gyy.tv.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * @ClassName: KeyboardUtil
 * @Description:弹出键盘
 */
public class KeyboardUtil {
	/**
	 * @Title: showKeyboard
	 * @Description:主动弹出键盘,指定获取焦点控件
	 */
	public static void showKeyboard(Activity activity, View view) {
		((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	/**
	 * @Title: showKeyboardDelayed
	 * @Description: 延迟弹出键盘
	 */
	public static void showKeyboardDelayed(Activity activity, View view,
			long l) {
		// The delay l is in milliseconds, and the activity and view stay referenced until the
		// runnable fires.
		new Handler().postDelayed(new ShowKeyboardRunnable(activity, view), l);
	}
	/**
	 * @Title: isKeyboardActive
	 * @Description: 判断键盘是否已经弹出
	 */
	public static boolean isKeyboardActive(Activity activity) {
		// The no-argument isActive reports whether the input method is active at all, not strictly
		// whether the keyboard is visible on screen.
		return ((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
	}
	/**
	 * @Title: setAdjustResize
	 * @Description: 始终隐藏软键盘
	 */
	public static void setAdjustResize(Activity activity) {
		// Despite the method name, this sets the always-hidden soft-input state, not
		// adjust-resize.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	/**
	 * @Title: hideKeyboard
	 * @Description: 隐藏键盘
	 */
	public static void hideKeyboard(Activity activity, View view) {
		InputMethodManager imm = ((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		// The view's window token identifies which window's keyboard to hide, so the view should
		// be attached to a window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
