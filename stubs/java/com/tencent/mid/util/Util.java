/* Stand-in for Tencent MID's Util (com.tencent.mid.util, not served by any registry here): the two helpers its caller uses. */
package com.tencent.mid.util;

import android.util.Log;

public class Util {

	public static boolean isStringValid(String s) {
		return s != null && s.trim().length() != 0;
	}

	public static void logWarn(Throwable t) {
		Log.w("MID", t);
	}
}
