/*
 * Confirm button of the submit dialog, reaching the fragment through the RollcallSubmitListener
 * that created it.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall.fragment;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.StringUtils;

class RollcallConfirmListener implements View.OnClickListener {

	final RollcallSubmitListener submitListener;

	RollcallConfirmListener(RollcallSubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public void onClick(View view) {
		// An empty absent list is sent as "0" rather than as an empty value.
		if (StringUtils.isEmpty(submitListener.fragment.absentIds)) {
			submitListener.fragment.absentIds = "0";
		}
		DialogHelper.dismissDialog();
		submitListener.fragment.submitRollcall();
	}

}
