/*
 * Handles the experience-rank HTTP reply for ScoreRankActivity. A non-empty "root" array goes to
 * the activity's handler, and an empty or missing one gives a toast. Both outcomes, and failures,
 * stop the progress animation.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class ExpRankRequestCallBack extends RequestCallBack<String> {
	
	final ScoreRankActivity activity;

	ExpRankRequestCallBack(ScoreRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showToast(activity, "服务异常，请联系客服！");
		CommonUtils.stopFrameAnimation(activity.progressView);
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		// A body that cannot be parsed falls back to an empty JSONObject, so the code check below
		// fails and only the animation is stopped.
		JSONObject jsonAll = JsonUtils.parseJsonObject(info.result,
				new JSONObject());
		// Replies whose code is not "200" show no toast and change nothing on screen.
		if ("200".equals(JsonUtils.getString(jsonAll, "code"))) {
			if (!jsonAll.has("root")) {
				ToastUtil.showToast(activity, "暂无经验值排行");
			} else {
				JSONArray datas = JsonUtils.getJsonArrayField(jsonAll, "root");
				// A non-empty array is posted as a what-0 message, so the list is filled on the
				// handler's thread. An empty array gets the same toast as a missing "root".
				if (datas.length() > 0) {
					((ScoreRankActivity) activity).handler
							.sendMessage(((ScoreRankActivity) activity).handler
									.obtainMessage(0, datas));
				} else {
					ToastUtil.showToast(activity, "暂无经验值排行");
				}
			}
		}
		// Runs after every success branch, including non-200 codes.
		CommonUtils.stopFrameAnimation(activity.progressView);
	}
}
