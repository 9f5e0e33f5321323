/*
 * Handles the reply to publishScores. On code 200 it shows the experience gained, runs the
 * level-up check against the stored scoreRule array, marks the model published and discards the
 * draft scores. Any other code shows a failure toast. The progress dialog is closed on every path.
 */
package cn.meltania.gyy.tv.activity.publishgrades;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class PublishScoreCallback extends RequestCallBack {
		final PublishGradeController presenter;

		PublishScoreCallback(PublishGradeController publishGradeController) {
			super();
			this.presenter = publishGradeController;
		}

		public void onFailure(HttpException error, String arg1) {
			// Nothing was saved: the cached and entered scores stay, so the teacher can submit again.
			DialogHelper.dismissProgressDialog();
			ToastUtil.showToast(presenter.activity, "提交学生成绩失败，请联系客服");
		}

		public void onSuccess(ResponseInfo responseInfo) {
			JSONObject obj = JsonUtils.parseJsonObject(
					(String) responseInfo.result, new JSONObject());
			String code = JsonUtils.getString(obj, "code");
			if ("200".equals(code)) {
				String experience = JsonUtils.getString(obj, "experience");
				ToastUtil.showToast(presenter.activity, "公布成绩成功！" 
						+ StringUtils.formatExperience(
										presenter.activity, experience));		
				CommonUtils
						.checkLevelUp(
								presenter.activity,
								JsonUtils
										.parseJsonArray(
												PreferenceStore
														.getInstance()
														.getString(
																presenter.activity,
																"scoreRule"),
												new JSONArray()));
				// Set before discardCachedScores, so a later saveScoresToCache call cannot store
				// the just-published scores again.
				presenter.gradeState.setPublished(true);
				presenter.discardCachedScores();
			} else {
				ToastUtil.showToast(presenter.activity, "公布成绩失败！");
			}
			// Runs after both branches and closes the dialog opened by publishScores.
			DialogHelper.dismissProgressDialog();			
		}
	}
