/*
 * Button listener for the send-code error dialog that just dismisses it; the callback reference is
 * never used.
 */
package cn.meltania.gyy.tv.activity.findpassword;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class SendCodeErrorListener implements View.OnClickListener {

	final SendCodeCallback owner;
	SendCodeErrorListener(SendCodeCallback c) {
		this.owner = c;
	}

	@Override
	public void onClick(View arg0) {
		DialogHelper.dismissDialog();
	}

}
