/*
 * On the positive button, stores a pending flag and the page index in PhotoUtil's static fields.
 * It then dismisses the dialog and finishes the viewer activity, so the index outlives it.
 */
package cn.meltania.gyy.tv.activity.imgshow;

import android.content.DialogInterface;

import cn.meltania.gyy.tv.util.PhotoUtil;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	
	final BigImgDeleteListener owner;
	
	private final int position;
	
	ConfirmDeleteListener(BigImgDeleteListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PhotoUtil.deletePending = true;
		PhotoUtil.deletePosition = position;
		dialog.dismiss();
		owner.activity.finish();
	}
	
}
