/*
 * Validates and confirms a submission: network first, then non-empty content, then at least one
 * selected student, showing a toast and stopping at the first failure. Content and the joined
 * student ids are stored on the fragment, where submitEvaluation reads them after the confirmation
 * dialog.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

import android.view.View;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

class SubmitButtonListener implements View.OnClickListener {
	final WriteEvaluateFragment fragment;
	
	SubmitButtonListener(WriteEvaluateFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (!CommonUtils.isNetworkAvailable(fragment.getActivity())) {
			ToastUtil.showToast(fragment.getActivity(),
					"当前网络暂不可用，请检查你的网络设置");
		} else {
			// Stored before validation, so a later confirm sends the text present at this tap.
			fragment.content = fragment.contentEdit.getEditableText()
					.toString();

			if (StringUtils.isEmpty(fragment.content)) {
				ToastUtil.showToastCentered(fragment.getActivity(),
						"评价内容不能为空哦！");
			} else {
				// 选择的学生
				fragment.stuIds = StringUtils
						.join(fragment.selectedStudents);

				if (StringUtils.isEmpty(fragment.stuIds)) {
					ToastUtil.showToastCentered(fragment.getActivity(),
							"未选择学生哦！");
				} else {
					DialogHelper.showTipDialog(fragment.getActivity(), "提示", "是否提交评价？",
							"提交", "取消",
							new DialogConfirmListener(this));
				}
			}
		}
	}
}
