/*
 * Receives the result of a reply-history request and hands a successful page to the activity's
 * handler as message 0. Success needs a "code" of "200", after which the "root" array is posted.
 * Failure or any other code only dismisses the progress dialog and ends the pull-to-refresh
 * animation, leaving the list unchanged.
 */
package cn.meltania.gyy.tv.activity.assignhomework;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.Logger;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class LeaveMsgHistoryCallback extends RequestCallBack<String> {
	final BaseLeaveMsgActivity activity;
	
	LeaveMsgHistoryCallback(BaseLeaveMsgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException ex, String info) {
		Logger.debug("", info);
		DialogHelper.dismissProgressDialog();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo<String> res) {
    	Logger.debug("", res.result);
    	final JSONObject root = JsonUtils.parseJsonObject(res.result, new JSONObject());
    	String code = JsonUtils.getString(root, "code");
    	
    	// Calling equals on the literal means a null code simply takes the else branch.
    	if ("200".equals(code)) {
    		JSONArray data = JsonUtils.getJsonArrayField(root, "root");
    		activity.leaveMsgHandler.sendMessage(activity.leaveMsgHandler.obtainMessage(0, data));
    	} else {
    		DialogHelper.dismissProgressDialog();
    		activity.listView.onRefreshComplete();
    	}
	}
}
