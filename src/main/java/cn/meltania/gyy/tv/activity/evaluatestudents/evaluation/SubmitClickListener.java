/*
 * Opens the student-picker popup from the add button. With no participants it only toasts;
 * otherwise each participant's flag is first reset to true, so every opening starts with none
 * chosen, and the popup is anchored on the activity's tab_diver view.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.util.PopupUtil;
import cn.meltania.gyy.tv.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {
	final WriteEvaluateFragment fragment;
	
	SubmitClickListener(WriteEvaluateFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (DataCache.participants.size() <= 0) {
			ToastUtil.showToast(fragment.getActivity(), "当前班级未添加学生，请联系客服");
		} else {
			fragment.selectAllStudents();
			PopupUtil.showEvaluateObjectPopup(fragment.getActivity(), new PopupConfirmListener(this), fragment.itemClickListener, fragment.studentAdapter,
					fragment.getActivity().findViewById(R.id.tab_diver));
		}
	}
}
