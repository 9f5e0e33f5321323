/* Stand-in for the fir.im SDK (im.fir.sdk, not served by any registry here): crash upload and version lookup can't be had, so this does them over plain HTTP against the address the setting fir.api gives. */
package im.fir.sdk.module;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashInfo {

	public static String message;
	public static String stackTrace;
	public static String sign;

	public static JSONObject toJson() throws JSONException {
		return new JSONObject().put("message", message).put("stack_trace", stackTrace).put("sign", sign);
	}
}
