/*
 * Save-button handler for the new-exam dialog. It checks the network first, then the name, and
 * only then asks the controller to create the exam with the type currently held in the model.
 */
package cn.meltania.gyy.tv.activity.publishgrades;

import android.view.View;
import android.widget.EditText;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

class NewExamClickListener implements View.OnClickListener {
	final PublishGradeController presenter;

	private final EditText examName;

	NewExamClickListener(PublishGradeController publishGradeController,
			EditText et) {
		this.presenter = publishGradeController;
		examName = et;
	}

	public void onClick(View v) {
		if (!CommonUtils.isNetworkAvailable(presenter.activity)) {
			ToastUtil.showToast(presenter.activity, "当前网络不可用，请检查你的网络设置");
			return;
		}

		String name = examName.getEditableText().toString();
		if (StringUtils.isBlank(name)) {
			ToastUtil.showToast(presenter.activity, "考试名称不能为空哦！");
			return;
		} else if (name.length() > 20) {
			ToastUtil.showToast(presenter.activity, "考试名称不超过20个字");
			return;
		} else {
			presenter.addExam(presenter.gradeState.getExamType(), name);
		}

	}
}
