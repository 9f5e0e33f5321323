/*
 * Negative-button handler for the delete dialog: it does nothing, so the image stays and the
 * dialog just closes.
 */
package cn.meltania.gyy.tv.activity.imgshow;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	
	public CancelDeleteListener(BigImgDeleteListener owner) {
		this.owner = owner;
	}
	
	final BigImgDeleteListener owner;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
