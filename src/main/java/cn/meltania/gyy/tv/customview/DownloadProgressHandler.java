/*
 * On each message, redraws the dialog's percentage text from its progress bar. Once progress
 * reaches the maximum, it switches the dialog to its finished state with an install title.
 */
package cn.meltania.gyy.tv.customview;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

class DownloadProgressHandler extends Handler{

	final DownloadProgressDialog dialog;

	DownloadProgressHandler(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int progress = dialog.progressBar.getProgress();
		int max = dialog.progressBar.getMax();
		if (dialog.percentFormat != null) {
			double percent = (double) progress / (double) max;
			// Truncation gives 1 once progress reaches max, for example 100 of 100. By contrast,
			// 50 of 100 gives 0.5 and shows 50%.
			if((int)percent == 1){
				dialog.showFinished();
				dialog.showInstallButton();
				dialog.titleText.setText("安装更新");
			}
			SpannableString tmp = new SpannableString(
					dialog.percentFormat.format(percent));
			tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.percentText.setText(tmp);
		} else {
			dialog.percentText.setText("");
		}
	}
}
