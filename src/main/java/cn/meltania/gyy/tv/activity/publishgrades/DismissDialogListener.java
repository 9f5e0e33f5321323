/*
 * Cancel-button handler for the new-exam dialog; it closes whichever dialog the controller
 * currently stores.
 */
package cn.meltania.gyy.tv.activity.publishgrades;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final PublishGradeController presenter;

	DismissDialogListener(PublishGradeController publishGradeController) {
		this.presenter = publishGradeController;
	}

	public void onClick(View view) {
		presenter.dialog.dismiss();
	}

}
