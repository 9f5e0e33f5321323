/*
 * Receives the unexchanged-prize count reply; when its code is 200, it posts the root value as
 * text to the hub activity's handler as message 0.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import cn.meltania.gyy.tv.util.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 请求回调事件
 */
class UnExchangeCountCallback extends RequestCallBack<String> {
	final PersonalHubActivity activity;
	UnExchangeCountCallback(PersonalHubActivity activity) {
		this.activity = activity;
	}

	/**
	 * A failed request posts nothing, so the badge keeps its current state.
	 */
	@Override public void onFailure(HttpException exception, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String result = info.result;
		JSONObject response = JsonUtils.parseJsonObject(result, new JSONObject());
		String responseCode = JsonUtils.getString(response, "code");
		if ("200".equals(responseCode)) {
			// root is taken as a string here and parsed as a number later by
			// UnExchangeCountHandler.
			String countString = JsonUtils.getString(response, "root");
			activity.handler.sendMessage(activity.handler.obtainMessage(0, countString));
		}
	}
}
