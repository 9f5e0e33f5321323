/*
 * Handles the prize-list HTTP reply. A "200" reply posts what 0 with the "root" array, or what -1
 * when it is empty, to the activity's handler. Every outcome stops the progress animation and ends
 * the pull refresh.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Message;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class MyPrizeRequestCallBack extends RequestCallBack<String> {

	final MyPrizeActivity activity;

	MyPrizeRequestCallBack(MyPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showToast(activity, "服务异常，请稍候重试！");
		CommonUtils.stopFrameAnimation(activity.progressView);
		// Ends the pull refresh so the list does not stay in its refreshing state.
		activity.prizeList.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JSONObject jsonAll = JsonUtils.parseJsonObject(responseInfo.result,
				new JSONObject());
		// Non-"200" replies leave the current list or empty view unchanged.
		if ("200".equals(JsonUtils.getString(jsonAll, "code"))) {
			JSONArray prizeList = JsonUtils.getJsonArrayField(jsonAll, "root");
			// An empty "root" array shows emptyView through the handler's what -1.
			if (prizeList.length() <= 0) {
				activity.prizeHandler.sendEmptyMessage(-1);
			} else {
				Message msg = activity.prizeHandler.obtainMessage(0, prizeList);
				activity.prizeHandler.sendMessage(msg);
			}
		}
		// Runs on every success path, including non-"200" codes.
		CommonUtils.stopFrameAnimation(activity.progressView);
		activity.prizeList.onRefreshComplete();
	}

}
