/* Stand-in for xUtils 2.x (not served by any registry here): headers and body of a request. */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final Map<String, Object> body = new LinkedHashMap<String, Object>();
	private MultipartEntity entity;

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void addBodyParameter(String name, String value) {
		body.put(name, value);
	}

	public void addBodyParameter(String name, File file) {
		body.put(name, file);
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setContentType(String contentType) {
		headers.put("Content-Type", contentType);
	}

	public void setBodyEntity(MultipartEntity entity) {
		this.entity = entity;
	}

	/** The body to send: the entity set, a multipart body when a file is among the fields, else a form, else null. */
	public MultipartEntity getMultipart() throws UnsupportedEncodingException {
		if (entity != null) {
			return entity;
		}
		if (!hasFile()) {
			return null;
		}
		MultipartEntity multi = new MultipartEntity(HttpMultipartMode.STRICT, null, Charset.forName("UTF-8"));
		for (Map.Entry<String, Object> e : body.entrySet()) {
			Object v = e.getValue();
			multi.addPart(e.getKey(), v instanceof File ? new FileBody((File) v) : new StringBody(v == null ? "" : (String) v));
		}
		return multi;
	}

	private boolean hasFile() {
		for (Object v : body.values()) {
			if (v instanceof File) {
				return true;
			}
		}
		return false;
	}

	public String getForm() throws UnsupportedEncodingException {
		if (body.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : body.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode((String) e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
