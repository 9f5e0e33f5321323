/*
 * Implements the delete callback by recording the page on the activity and showing a confirmation
 * dialog. Its positive button hands the position to ConfirmDeleteListener, and its negative button
 * closes the dialog without acting.
 */
package cn.meltania.gyy.tv.activity.imgshow;

import android.app.AlertDialog;

class BigImgDeleteListener implements DeleteCallback {
	
	public BigImgDeleteListener(BigImgShowActivity activity) {
		this.activity = activity;
	}
	
	final BigImgShowActivity activity;
	
	@Override
	public void onDelete(int position) {
		activity.deletePosition = position;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确定要删除该照片吗？")
				.setPositiveButton("删除", new ConfirmDeleteListener(this, position))
				.setNegativeButton("取消", new CancelDeleteListener(this));

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}
