/*
 * Closes the dialog given at construction when its view is clicked; no editor field is read or
 * changed along the way.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.app.Dialog;
import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final UserInfoEditor helper;
	private final Dialog dialog;

	CloseClickListener(UserInfoEditor helper, Dialog dialog) {
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
