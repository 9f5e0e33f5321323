/*
 * Dialog button listener that only dismisses the current dialog; owner is never used.
 */
package cn.meltania.gyy.tv.activity.findpassword;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class NewPasswordLengthListener implements View.OnClickListener {

	final FindPasswordController owner;
	NewPasswordLengthListener(FindPasswordController c) {
		this.owner = c;
	}

	@Override
	public void onClick(View arg0) {
		DialogHelper.dismissDialog();
	}

}
