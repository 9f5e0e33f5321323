/* Stand-in for the fir.im SDK (im.fir.sdk, not served by any registry here): crash upload and version lookup can't be had, so this does them over plain HTTP against the address the setting fir.api gives. */
package im.fir.sdk.data;

import android.content.Context;

import im.fir.sdk.callback.FIRResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;

public class ApiClient {

	private static final String BASE = System.getProperty("fir.api", "http://api.fir.example");
	private static ApiClient instance;

	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	/** Uploads a crash report. */
	public void send(Context context, HttpEntity entity, FIRResultCallback callback) {
		request(BASE + "/crash", entity, callback);
	}

	/** Looks up the latest version of an app: type 0 at the crash service, 1 at the app store. */
	public void send(FIRResultCallback callback, String id, String token, int type) {
		String url = type == 0 ? BASE + "/apps/latest/" + id + "?api_token=" + token : BASE + "/store/apps/" + id;
		request(url, null, callback);
	}

	private void request(final String url, final HttpEntity entity, final FIRResultCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				callback.start();
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					if (entity != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/json");
						OutputStream out = conn.getOutputStream();
						entity.writeTo(out);
						out.close();
					}
					int code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0;) {
							body.write(buf, 0, n);
						}
						in.close();
					}
					if (code < 400) {
						callback.onSuccess(body.toString("UTF-8"));
					} else {
						callback.onFailure(body.toString("UTF-8"), code);
					}
				} catch (Exception e) {
					callback.onFailure(e.toString(), 0);
				}
				callback.finish();
			}
		}).start();
	}
}
