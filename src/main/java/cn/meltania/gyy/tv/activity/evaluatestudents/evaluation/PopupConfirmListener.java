/*
 * Confirms the student-picker popup by closing it, then rebuilds the fragment's selected list from
 * the participants' current flags.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

import android.view.View;

import cn.meltania.gyy.tv.util.PopupUtil;

class PopupConfirmListener implements View.OnClickListener {
	final SubmitClickListener submitListener;
	
	PopupConfirmListener(SubmitClickListener submitListener) {
		this.submitListener = submitListener;
	}
	
	@Override
	public void onClick(View v) {
		PopupUtil.dismissPopup();
		submitListener.fragment.refreshSelectedList();
	}
}
