/* Stand-in for xUtils 2.x (not served by any registry here): a text field of a multipart body. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringBody implements ContentBody {

	private final byte[] content;

	public StringBody(String text) throws UnsupportedEncodingException {
		this.content = text.getBytes(Charset.defaultCharset());
	}

	@Override
	public String getFilename() {
		return null;
	}

	@Override
	public String getMimeType() {
		return "text/plain";
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		out.write(content);
	}
}
