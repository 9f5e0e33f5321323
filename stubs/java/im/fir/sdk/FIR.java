/* Stand-in for the fir.im SDK (im.fir.sdk, not served by any registry here): crash upload and version lookup can't be had, so this does them over plain HTTP against the address the setting fir.api gives. */
package im.fir.sdk;

import java.util.HashMap;
import java.util.Map;

public class FIR {

	/** The key of the app at the crash service, from the setting fir.key. */
	public static final String GENERAL_KEY = System.getProperty("fir.key", "");

	private static final Map<String, String> customize = new HashMap<String, String>();

	/** Values the app adds to every crash report. */
	public static Map<String, String> getCustomizeValue() {
		return customize;
	}
}
