/* Stand-in for the fir.im SDK (im.fir.sdk, not served by any registry here): crash upload and version lookup can't be had, so this does them over plain HTTP against the address the setting fir.api gives. */
package im.fir.sdk.utils;

public class SignUtils {

	/** The request signature: a digest of the time stamp and the key. */
	public static String sign(String ts, String key) {
		return DigestUtils.digest(ts + key);
	}
}
