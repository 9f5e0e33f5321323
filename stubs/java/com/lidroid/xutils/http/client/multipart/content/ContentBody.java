/* Stand-in for xUtils 2.x (not served by any registry here): one part of a multipart body. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {

	/** The file name of the part, or null for a plain field. */
	String getFilename();

	String getMimeType();

	void writeTo(OutputStream out) throws IOException;
}
