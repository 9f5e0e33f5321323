/*
 * Confirms the submit dialog by closing it, then sends the evaluation with the content and student
 * ids SubmitButtonListener stored on the fragment before it showed the dialog.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class DialogConfirmListener implements View.OnClickListener {
	final SubmitButtonListener submitButtonListener;
	
	DialogConfirmListener(SubmitButtonListener submitButtonListener) {
		this.submitButtonListener = submitButtonListener;
	}
	
	@Override
	public void onClick(View v) {
		DialogHelper.dismissDialog();
		submitButtonListener.fragment.submitEvaluation();
	}
}
