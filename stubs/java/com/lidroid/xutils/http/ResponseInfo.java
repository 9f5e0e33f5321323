/* Stand-in for xUtils 2.x (not served by any registry here): what a request brought back. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
