/*
 * Shows toast messages. showToast reuses one shared Toast, so rapid calls replace the text instead
 * of queueing new toasts. The icon and centered variants build fresh toasts and then clear the
 * shared field, so the next showToast call creates a new toast.
 */
package cn.meltania.gyy.tv.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ToastUtil {
	// 只显示一个Toast,多次调用不会连续显示.
	// 显示Toast--带有图标的方法
	private static Toast toast = null;
	public static void showToastWithIcon(Context ctx, int iconResId, String msg) {
		toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Assumes the default toast view is a LinearLayout; the icon is inserted at index 0,
		// before the text.
		LinearLayout toastLayout = (LinearLayout) toast.getView();
		ImageView toastImage = new ImageView(ctx);
		toastImage.setImageResource(iconResId);
		toastLayout.addView(toastImage, 0);
		toast.show();
		toast = null;
	}
	public static void showToast(final Context ctx, String msg) {
		if (toast == null) {
			// The reused toast keeps the context from the first call that created it.
			toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	public static void showToastCentered(final Context ctx, String msg) {
		toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
				0, -120);
		toast.setText(msg);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
		toast = null;
	}
}
