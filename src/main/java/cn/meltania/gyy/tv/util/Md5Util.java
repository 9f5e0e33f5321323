/*
 * Computes MD5 digests of strings as lowercase hexadecimal text, 32 characters for the 16-byte
 * digest. md5 encodes with the platform default charset and builds the hex inline, while
 * md5WithCharset lets the caller pick the charset and converts through bytesToHex and byteToHex.
 */
package cn.meltania.gyy.tv.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public Md5Util() {
	}
	private static String byteToHex(byte ib) {
		final String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "a", "b", "c", "d", "e", "f" };
		// Java bytes are signed, so negatives are shifted into 0..255; for example -1 becomes 255,
		// giving d1 15 and d2 15, which is "ff".
		int n = ib;
		if (n < 0) {
			n = 256 + n;
		}
		int d1 = n / 16;
		int d2 = n % 16;
		return new StringBuilder().append(hexDigits[d1]).append(hexDigits[d2]).toString();
	}
	public static String md5(String origin) {
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(origin.getBytes());
			byte[] bb = md.digest();
			StringBuffer sb = new StringBuffer("");
			int b;
			for (byte b2 : bb) {
				b = b2;
				if (b < 0) {
					b = 256 + b;
				}
				// Integer.toHexString drops leading zeros, so values below 16 get a padding zero;
				// 10 becomes "0a" instead of "a".
				if (b < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		// Reached only when the MD5 algorithm is unavailable, so the result is null.
		return result;
	}
	public static String md5WithCharset(String origin, String charsetName) {
		String result = null;
		try {
			result = new String(origin);

			MessageDigest md = MessageDigest.getInstance("MD5");
			// A null or empty charset falls back to the platform default; an unsupported charset
			// name throws, the exception is swallowed, and the original text is returned
			// unchanged.
			if (null == charsetName || "".equals(charsetName)) {
				result = bytesToHex(md.digest(result.getBytes()));
			} else {
				result = bytesToHex(md.digest(result.getBytes(charsetName)));
			}
		} catch (Exception ex) {
		}
		return result;
	}
	private static String bytesToHex(byte[] bb) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bb.length; i++) {
			sb.append(byteToHex(bb[i]));
		}
		return sb.toString();
	}
}
