/* Stand-in for xUtils 2.x (not served by any registry here): how a multipart body is written. */
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
	STRICT, BROWSER_COMPATIBLE
}
