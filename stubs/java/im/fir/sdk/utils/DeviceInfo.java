/* Stand-in for the fir.im SDK (im.fir.sdk, not served by any registry here): crash upload and version lookup can't be had, so this does them over plain HTTP against the address the setting fir.api gives. */
package im.fir.sdk.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

	public static JSONObject getInfo(Context context) throws JSONException {
		return new JSONObject().put("manufacturer", Build.MANUFACTURER).put("model", Build.MODEL)
				.put("os_version", Build.VERSION.RELEASE).put("sdk", Build.VERSION.SDK_INT);
	}
}
