/*
 * Passes each click to OldAccountStep.goToSecondStep, moving from the old-number screen to
 * password verification.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import android.view.View;

/**
 * 提交的单击监听
 * 
 * @see OldAccountStep#goToSecondStep()
 *
 */
class OldAccountSubmitListener implements View.OnClickListener {
	final OldAccountStep step;
	
	OldAccountSubmitListener(OldAccountStep step) {
		this.step = step;
	}

	@Override
	public void onClick(View v) {
		step.goToSecondStep();
	}
	
}
