/*
 * Click handler that sends the wizard on to the login screen through goToLogin.
 */
package cn.meltania.gyy.tv.activity.wizard;

import android.view.View;

class WizardClickListener implements View.OnClickListener {
	final WizardActivity activity;
	WizardClickListener(WizardActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.goToLogin();
	}
}
