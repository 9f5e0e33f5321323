/*
 * Click listener that dismisses the given download progress dialog; it is the cancel button's
 * fallback when no cancel listener was supplied.
 */
package cn.meltania.gyy.tv.customview;

import android.view.View;

/**
 * 取消按钮监听事件
 */
class DismissClickListener implements View.OnClickListener {

	private final DownloadProgressDialog downloadProgressDialog;

	public DismissClickListener(DownloadProgressDialog downloadProgressDialog) {
		this.downloadProgressDialog = downloadProgressDialog;
	}

	@Override
	public void onClick(View v) {
		downloadProgressDialog.dismiss();
	}
}
