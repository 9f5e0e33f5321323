/*
 * Handles the prize-detail reply. A code of 200 marks the activity as loaded and hands the root
 * object to its handler as message 0. Every outcome stops the progress animation.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class PrizeDetailCallback extends RequestCallBack<String> {
	final PrizeDetailsActivity activity;
	PrizeDetailCallback(PrizeDetailsActivity activity) {
		this.activity = activity;
	}
	@Override public void onFailure(HttpException exception, String msg) {
		// A failure leaves loaded false, so the next finished page load in PrizeWebViewClient
		// requests the prize again.
		ToastUtil.showToast(activity, "\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
		CommonUtils.stopFrameAnimation(activity.progressView);
	}

	@Override public void onSuccess(ResponseInfo<String> info) {
		String result = info.result;
		JSONObject response = JsonUtils.parseJsonObject(result, new JSONObject());
		String code = JsonUtils.getString(response, "code");
		if ("200".equals(code)) {
			JSONObject root = JsonUtils.getJsonObjectField(response, "root");
			if (null != root) {
				activity.handler.sendMessage(activity.handler.obtainMessage(0, root));
			}
			// Set even when root is missing, so later page loads inject tab data instead of
			// requesting again. A code other than 200 leaves loaded false.
			activity.loaded = true;
		}
		CommonUtils.stopFrameAnimation(activity.progressView);
	}
}
