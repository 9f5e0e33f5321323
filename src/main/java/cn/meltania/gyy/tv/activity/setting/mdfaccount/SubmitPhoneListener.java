/*
 * Passes each click to NewPhoneStep.submitNewPhone, the entry point for sending the new number.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import android.view.View;

/**
 * 
 * @see NewPhoneStep#submitNewPhone()
 *
 */
class SubmitPhoneListener implements View.OnClickListener {
	final NewPhoneStep step;
	
	SubmitPhoneListener(NewPhoneStep step) {
		this.step = step;
	}

	@Override
	public void onClick(View v) {
		step.submitNewPhone();
	}
	
}
