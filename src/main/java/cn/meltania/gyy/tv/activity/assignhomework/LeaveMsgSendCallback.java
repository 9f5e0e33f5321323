/*
 * Handles the reply-send response: a "200" code resets the thread and reloads it from the first
 * page, leaving the progress dialog open until that reload finishes, while failure or any other
 * code just dismisses the dialog.
 */
package cn.meltania.gyy.tv.activity.assignhomework;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class LeaveMsgSendCallback extends RequestCallBack<String> {
	final BaseLeaveMsgActivity activity;
	
	LeaveMsgSendCallback(BaseLeaveMsgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException ex, String msg) {
		DialogHelper.dismissProgressDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> res) {
    	final JSONObject json = JsonUtils.parseJsonObject(res.result, new JSONObject());
    	String code = JsonUtils.getString(json, "code");
    	
    	if ("200".equals(code)) {
    		// resetAndReload also clears the reply target and restores the default input hint.
    		activity.resetAndReload();
    	} else {
    		DialogHelper.dismissProgressDialog();
    	}
	}
}
