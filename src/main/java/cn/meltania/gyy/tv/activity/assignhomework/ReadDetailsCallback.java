/*
 * Receives the read-details response and, when its "code" is "200", posts the "root" array to the
 * activity's handler as message 0. Failures and other codes are only logged or ignored, so the
 * grid stays as it was.
 */
package cn.meltania.gyy.tv.activity.assignhomework;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.Logger;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class ReadDetailsCallback extends RequestCallBack<String> {
	final ReadDetailsBaseActivity activity;
	
	ReadDetailsCallback(ReadDetailsBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException ex, String msg) {
		Logger.debug("通知已读明细", msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> res) {
    	Logger.debug("通知已读明细", res.result);
    	final JSONObject json = JsonUtils.parseJsonObject(res.result, new JSONObject());
    	String code = JsonUtils.getString(json, "code");
    	
    	// Any other code leaves the grid without an adapter update; the raw response was already
    	// logged above.
    	if ("200".equals(code)) {
    		JSONArray data = JsonUtils.getJsonArrayField(json, "root");
    		activity.readDetailsHandler.sendMessage(activity.readDetailsHandler.obtainMessage(0, data));
    	}
	}
}
