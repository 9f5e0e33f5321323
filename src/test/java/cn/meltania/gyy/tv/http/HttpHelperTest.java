package cn.meltania.gyy.tv.http;

import static org.junit.Assert.assertEquals;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	/** Every list screen's GET: the token in a header, the values in the query after "t=1", Chinese text intact. */
	@Test
	public void getWithTokenSendsTheTokenAndTheParameters() throws Exception {
		final String[] seen = new String[2];
		// Port 0 lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The lambda stores what it sees in arrays because locals it captures must be effectively
		// final.
		server.createContext("/", exchange -> {
			seen[0] = exchange.getRequestURI().getRawQuery();
			seen[1] = exchange.getRequestHeaders().getFirst("token");
			byte[] body = "{\"code\":\"200\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("classId", "c1");
			params.put("name", "张 三&李");
			params.put("empty", null);
			final String[] result = new String[1];
			HttpHelper.REQUEST_OBJ.getWithToken("http://127.0.0.1:" + server.getAddress().getPort() + "/list", "tok",
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> info) {
							result[0] = info.result;
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							result[0] = "failed " + msg;
						}
					});
			// The callback is posted to the main looper, which Robolectric runs only when idled;
			// this waits at most 100 × 50 ms.
			for (int i = 0; i < 100 && result[0] == null; i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			assertEquals("{\"code\":\"200\"}", result[0]);
			// The LinkedHashMap keeps the order. The space becomes %20, "&" becomes %26, Chinese
			// is sent as UTF-8 bytes and the null value as empty.
			assertEquals("t=1&classId=c1&name=%E5%BC%A0%20%E4%B8%89%26%E6%9D%8E&empty=", seen[0]);
			assertEquals("tok", seen[1]);
		} finally {
			server.stop(0);
		}
	}
}
