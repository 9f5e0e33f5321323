/*
 * Calls submitWork on the form fragment, reached through SubmitClickListener, when the confirm
 * dialog's button is tapped.
 */
package cn.meltania.gyy.tv.activity.assignhomework.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final SubmitClickListener outer;

	ConfirmClickListener(SubmitClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View view) {
		outer.outer.submitWork();
	}
}
