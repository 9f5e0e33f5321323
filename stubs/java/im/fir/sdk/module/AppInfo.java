/* Stand-in for the fir.im SDK (im.fir.sdk, not served by any registry here): crash upload and version lookup can't be had, so this does them over plain HTTP against the address the setting fir.api gives. */
package im.fir.sdk.module;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {

	public static String packageName;
	public static String versionCode;
	public static String versionName;

	public static JSONObject toJson() throws JSONException {
		return new JSONObject().put("package_name", packageName).put("version_code", versionCode)
				.put("version_name", versionName);
	}
}
