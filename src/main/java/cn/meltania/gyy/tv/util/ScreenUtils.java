package cn.meltania.gyy.tv.util;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

	public static int getScreenWidth(Context ctx) {
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dpToPx(Context ctx, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which
		// becomes 5.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int toDip(Context ctx, int px) {
		return (int) (px / ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getStatusBarHeight(Context ctx) {
		int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Returns 0 when the platform defines no status_bar_height dimen.
		return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
	}
}
