/* Stand-in for xUtils 2.x (not served by any registry here): the failure handed to RequestCallBack.onFailure. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public HttpException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	/** The HTTP status, or 0 when no answer came. */
	public int getExceptionCode() {
		return code;
	}
}
