/*
 * Static wrappers over android.util.Log that drop messages while logging is disabled or when the
 * tag or message is empty; setEnabled switches this for the whole process.
 */
package cn.meltania.gyy.tv.util;

import android.util.Log;

public class Logger {
	private static boolean enabled = true;
	public Logger() {
	}

	public static void debug(String tag, String msg){
		if (enabled) {
			if (!StringUtils.isEmpty(tag) && !StringUtils.isEmpty(msg)) {
				Log.d(tag, msg);
			}
		}
	}


	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static void error(String tag, String msg){
		if (enabled) {
			if (!StringUtils.isEmpty(tag) && !StringUtils.isEmpty(msg)) {
				Log.e(tag, msg);
			}
		}
	}
}
