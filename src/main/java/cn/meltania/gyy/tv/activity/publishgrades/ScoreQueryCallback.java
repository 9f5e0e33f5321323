/*
 * Fills participants' scores after requestHistoryScores. A locally cached draft wins over server
 * data, server scores are used when present, and an empty server array clears all scores. A
 * non-200 code or a failed request changes no scores and only closes the progress dialog.
 */
package cn.meltania.gyy.tv.activity.publishgrades;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class ScoreQueryCallback extends RequestCallBack {
	final PublishGradeController presenter;

	ScoreQueryCallback(PublishGradeController publishGradeController) {
		super();
		this.presenter = publishGradeController;
	}

	public void onFailure(HttpException error, String arg1) {
		DialogHelper.dismissProgressDialog();
	}

	public void onSuccess(ResponseInfo responseInfo) {
		JSONObject obj = JsonUtils.parseJsonObject((String) responseInfo.result,
				new JSONObject());
		String code = JsonUtils.getString(obj, "code");
		if ("200".equals(code)) {
			// The draft is looked up before the server array is read, so unfinished local edits
			// survive a reload of history scores.
			JSONObject cachedScores = presenter.getCachedScores();
			if (cachedScores != null || !obj.has("root")) {// 当前页面有缓存分数，或未从服务器获得分数
				presenter.applyScores(cachedScores);
			} else {
				JSONArray root = JsonUtils.getJsonArrayField(obj,
						"root");
				if (root.length() > 0) {// 服务器上有当前页面学生成绩
					// Server rows become a stuId-to-score map, the same shape getCachedScores
					// returns, so applyScores handles both.
					presenter.applyScores(JsonUtils.buildMapFromArray(root,
							"stuId", "score"));
				} else {
					// reset scores
					presenter.clearScores();
				}
			}
		}
		DialogHelper.dismissProgressDialog();
	}

}
