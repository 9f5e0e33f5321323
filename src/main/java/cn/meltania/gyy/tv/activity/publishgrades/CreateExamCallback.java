/*
 * Handles the server reply to addExam. Code 200 reloads the exam list and closes the new-exam
 * dialog. Code 201 reports a duplicate name and leaves the dialog open so the name can be changed.
 * Other codes show the server's msg, and a network failure closes the dialog. The progress dialog
 * opened by addExam is closed on every path.
 */
package cn.meltania.gyy.tv.activity.publishgrades;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class CreateExamCallback extends RequestCallBack {
	final PublishGradeController presenter;

	CreateExamCallback(PublishGradeController publishGradeController) {
		super();
		this.presenter = publishGradeController;
	}

	@Override
	public void onFailure(HttpException error, String arg1) {
		ToastUtil.showToast(presenter.activity, "新建考试失败，请稍候再试");
		presenter.dialog.dismiss();
		DialogHelper.dismissProgressDialog();

	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		JSONObject result = JsonUtils.parseJsonObject((String) responseInfo.result,
				new JSONObject());
		String code = JsonUtils.getString(result, "code");
		String msg = JsonUtils.getString(result, "msg");
		if ("200".equals(code)) {
			// Reloading through requestExamList is what puts the new exam into the model's exam
			// list.
			presenter.requestExamList();
			ToastUtil.showToast(presenter.activity, "新建考试成功！");
			presenter.dialog.dismiss();
		} else {
			if ("201".equals(code)) {
				ToastUtil.showToast(presenter.activity, "考试名称重复！");
			} else {
				ToastUtil.showToast(presenter.activity, "新建考试失败," + msg);
			}
		}
		DialogHelper.dismissProgressDialog();
	}
}
