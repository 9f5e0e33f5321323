/*
 * Single-instance wrapper over the xUtils HttpUtils client for GET and POST calls, with the token
 * sent as a header where a method takes one. GET methods append the parameters to the URL, each
 * value encoded with Uri.encode; POST methods put them in the body. Most methods reuse the enum's
 * shared client and set its socket timeout just before sending, while getWithHeaders and
 * postWithHeaders build a new client per call. convertCoins builds the exchange request on top of
 * this and shows a progress dialog that ExchangeCallBack dismisses.
 */
package cn.meltania.gyy.tv.http;

import android.content.Context;
import android.net.Uri;

import cn.meltania.gyy.tv.module.dto.ContactInfo;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public enum HttpHelper {
	
	/**
	 * The only constant, so the enum holds exactly one shared client.
	 */
	REQUEST_OBJ; // 单例
	
	private HttpUtils httpUtils;
	
	private HttpHelper() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
	}

	/**
	 * Returns "" wherever StringUtils.isEmpty holds and the string itself otherwise, so a null
	 * parameter value is never sent.
	 */
	private String nullToEmpty(String str) {
		return StringUtils.isEmpty(str) ? "" : str;
	}
	
	/**
	 * 提交兑换请求（参数：cid、classId）
	 * 
	 * @param context 上下文
	 * @param product 联系人信息
	 */
	public static void convertCoins(final Context context, final ContactInfo product) {
		// Token and classId come from PreferenceStore; the contact's name field is sent as cid.
		String token = PreferenceStore.getInstance().getString(context, "token");
		Map<String, String> params = new HashMap<String, String>();
    	params.put("cid", product.getName());
    	params.put("classId", PreferenceStore.getInstance().getString(context, "classId"));
    	
    	// Shown before sending because ExchangeCallBack dismisses it on both failure and success.
    	DialogHelper.showProgressDialog(context, "请稍候...");
    	REQUEST_OBJ.postWithToken("https://jf.mall-service.example/jfws/json/mallitg/convert", token, params, new ExchangeCallBack(context, product));
	}
	
	/**
	 * GET请求（带Token）<br>
	 * 参数可为空
	 * 
	 * @param url URL
	 * @param token 令牌
	 * @param params 参数
	 * @param callback 回调处理
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void getWithToken(String url, String token, Map params, RequestCallBack callback) {
		RequestParams requestParms = new RequestParams();
		// A missing token goes out as an empty header value.
		requestParms.addHeader("token", nullToEmpty(token));
		
		StringBuffer sb = new StringBuffer(url);
		// A URL with no query gets a dummy t=1 so every parameter can be added with "&"; e.g. a
		// map holding a=x y turns path into path?t=1&a=x%20y. Keys are not encoded.
		if (sb.indexOf("?") < 0) {
			sb.append("?t=1"); // 加个啥值随便
		}
		
		// params may be empty but not null, because keySet is called on it without a check.
		Set<String> keys = params.keySet();
		for (String key : keys) {
			String value = nullToEmpty((String) params.get(key));
			sb.append("&").append(key).append("=").append(Uri.encode(value));
		}
		
		// The timeout is set on the shared client and stays in force for later sends until another
		// method changes it.
		httpUtils.configSoTimeout(30000);
        httpUtils.send(HttpMethod.GET, sb.toString(), requestParms, callback);
	}
	
	
	/**
	 * POST请求（提交文件，带Token）
	 * 
	 * @param url URL
	 * @param token 令牌
	 * @param params 参数
	 * @param files 文件列表
	 * @param callback 回调
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void postWithFiles(String url, String token, Map params, List files,
			RequestCallBack callback) {
		RequestParams requestParms = new RequestParams();
		// The token is added as given, without nullToEmpty.
		requestParms.addHeader("token", token);
		
		// With files, each parameter and file goes in as a body parameter; files are named img1,
		// img2 and so on in list order.
		if (files != null && files.size() > 0) {
            if (params != null && params.size() > 0) {
            	Set<String> keys = params.keySet();
            	for (String key : keys) {
					requestParms.addBodyParameter(key, nullToEmpty((String) params.get(key)));
				}
            }
            
            int i = 0;
            for (Object obj: files) {
    			requestParms.addBodyParameter("img" + (++i), (File) obj);
    		}
		} else {
			requestParms.setContentType("multipart/form-data");
			// 用该类来生成multipart/form-data类型的post请求
			HttpMultipartMode mode = HttpMultipartMode.STRICT;
			Charset charset = Charset.defaultCharset();
			MultipartEntity multi = new MultipartEntity(mode, null, charset);
			Set<String> keys = params.keySet();
			for (String key : keys) {
				String value = nullToEmpty((String) params.get(key));
				try {
					multi.addPart(key, new StringBody(value));
				} catch (UnsupportedEncodingException e) {
					// A part that fails to encode is left out after its stack trace is printed.
					e.printStackTrace();
				}
			}
			requestParms.setBodyEntity(multi);
		}
		
		// This send gets a 120 s socket timeout, also set on the shared client.
		httpUtils.configSoTimeout(120000);
        httpUtils.send(HttpMethod.POST, url, requestParms, callback);
	}
	
	
	/**
	 * GET请求（不带Token）<br>
	 * 参数不可为空
	 * 
	 * @param url URL
	 * @param params 参数
	 * @param callback 回调处理
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void get(String url, Map params, RequestCallBack callback) {
		// Builds the query like getWithToken but sends with no headers or request parameters.
		StringBuffer sb = new StringBuffer(url);
		if (sb.indexOf("?") < 0) {
			sb.append("?t=1"); // 加个啥值随便
		}
		
		Set<String> keys = params.keySet();
		for (String key : keys) {
			String value = nullToEmpty((String) params.get(key));
			sb.append("&").append(key).append("=").append(Uri.encode(value));
		}
		
		httpUtils.configSoTimeout(30000);
        
        httpUtils.send(HttpMethod.GET, sb.toString(), callback);
	}
	
	/**
	 * GET请求<br>
	 * 参数不能为空，Headers的值可以为空
	 * 
	 * @param url URL
	 * @param headers 报头
	 * @param params 参数值
	 * @param callback 结果回调
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void getWithHeaders(String url, Map headers, Map params, RequestCallBack callback) {
		RequestParams requestParms = new RequestParams();
		// Headers are optional; each key and value is cast to String.
		if (headers != null && headers.size() > 0) {
			Iterator iterator = headers.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				requestParms.addHeader((String) entry.getKey(), (String) entry.getValue());
			}
		}
		
		StringBuffer sb = new StringBuffer(url);
		if (sb.indexOf("?") < 0) {
			sb.append("?t=1"); // 加个啥值随便
		}
		
		Set<String> keys = params.keySet();
		for (String key : keys) {
			String value = "";
			// A value of any type is sent through toString, and a null value is sent as empty.
			if (params.get(key) != null) {
				value = nullToEmpty(params.get(key).toString());
			}
			sb.append("&").append(key).append("=").append(Uri.encode(value));
		}
		
		// A new client per call, so its 30 s cache expiry and timeout leave the shared client's
		// settings alone.
		HttpUtils httpUtil = new HttpUtils();
		httpUtil.configCurrentHttpCacheExpiry(30000L);
		httpUtil.configSoTimeout(30000);
        httpUtil.send(HttpMethod.GET, sb.toString(), requestParms, callback);
	}
	
	
	/**
	 * POST请求<br>
	 * 参数不能为空，Headers的值可以为空
	 * 
	 * @param url URL
	 * @param headers 报头
	 * @param params 参数值
	 * @param callback 结果回调
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void postWithHeaders(String url, Map headers, Map params, RequestCallBack callback) {
		RequestParams requestParms = new RequestParams();
		if (headers != null && headers.size() > 0) {
			Iterator iterator = headers.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				requestParms.addHeader((String) entry.getKey(), (String) entry.getValue());
			}
		}
		
		// params must be non-null; values go through toString as in getWithHeaders.
		Set<String> keys = params.keySet();
		for (String key : keys) {
			String value = "";
			if (params.get(key) != null) {
				value = nullToEmpty(params.get(key).toString());
			}
			requestParms.addBodyParameter(key, value);
		}
		
		HttpUtils httpUtil = new HttpUtils();
		httpUtil.configSoTimeout(30000);
        httpUtil.send(HttpMethod.POST, url, requestParms, callback);
	}
	
	/**
	 * POST请求，不带Token<br>
	 * 参数不能为空
	 * 
	 * @param url URL
	 * @param params 参数值
	 * @param callback 结果回调
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void post(String url, Map params, RequestCallBack callback) {
		// params must be non-null, and each value is cast to String, so a value of another type
		// throws ClassCastException.
		RequestParams requestParms = new RequestParams();
		Set<String> keys = params.keySet();
		for (String key : keys) {
			requestParms.addBodyParameter(key, nullToEmpty((String) params.get(key)));
		}
		
		httpUtils.configSoTimeout(30000);
        httpUtils.send(HttpMethod.POST, url, requestParms, callback);
	}
	
	/**
	 * POST请求<br>
	 * 参数不能为空
	 * 
	 * @param url URL
	 * @param token 令牌
	 * @param params 参数值
	 * @param callback 结果回调
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void postWithToken(String url, String token, Map params, RequestCallBack callback) {
		RequestParams requestParms = new RequestParams();
		// The token is added as given, without nullToEmpty.
		requestParms.addHeader("token", token);
		Set<String> keys = params.keySet();
		for (String key : keys) {
			requestParms.addBodyParameter(key, nullToEmpty((String) params.get(key)));
		}
		
		httpUtils.configSoTimeout(30000);
        httpUtils.send(HttpMethod.POST, url, requestParms, callback);
	}
	
}
