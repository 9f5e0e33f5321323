/*
 * Receives the exam-list reply to requestExamList and, on code 200, passes the array at root.exam
 * to loadExamList. Any other code is ignored without a message, and a failed request shows a
 * network toast.
 */
package cn.meltania.gyy.tv.activity.publishgrades;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class ExamListCallback extends RequestCallBack {
	final PublishGradeController presenter;

	ExamListCallback(PublishGradeController publishGradeController) {
		super();
		this.presenter = publishGradeController;
	}

	@Override
	public void onFailure(HttpException error, String arg1) {
		ToastUtil.showToast(presenter.activity, "当前网络不可用，请检查你的网络设置");
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {

		JSONObject obj = JsonUtils.parseJsonObject((String) responseInfo.result,
				new JSONObject());
		String code = JsonUtils.getString(obj, "code");
		if ("200".equals(code)) {
			JSONObject root = JsonUtils.getJsonObjectField(obj, "root");
			// loadExamList calls length() on this array, so the reply has to contain root.exam.
			JSONArray examList = JsonUtils.getJsonArrayField(root, "exam");
			presenter.loadExamList(examList);
		}
	}
}
