/* Stand-in for xUtils 2.x (not served by any registry here): the request methods. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
