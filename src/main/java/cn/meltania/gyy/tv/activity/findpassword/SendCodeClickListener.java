/*
 * Passes each send-code button click straight to the controller's confirmPhone, with no checks of
 * its own.
 */
package cn.meltania.gyy.tv.activity.findpassword;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {

	final FindPasswordController controller;
	SendCodeClickListener(FindPasswordController c) {
		this.controller = c;
	}

	@Override
	public void onClick(View arg0) {
		this.controller.confirmPhone();
	}

}
