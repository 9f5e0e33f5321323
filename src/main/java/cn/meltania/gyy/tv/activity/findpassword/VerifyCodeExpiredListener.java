/*
 * Closes the expired-code tip dialog when its button is clicked; the callback field is not used.
 */
package cn.meltania.gyy.tv.activity.findpassword;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class VerifyCodeExpiredListener implements View.OnClickListener {

	final ResetPasswordCallback owner;
	VerifyCodeExpiredListener(ResetPasswordCallback c) {
		this.owner = c;
	}

	@Override
	public void onClick(View arg0) {
		DialogHelper.dismissDialog();
	}

}
