/*
 * Tip-dialog button listener that just dismisses the dialog; its controller reference is never
 * read.
 */
package cn.meltania.gyy.tv.activity.findpassword;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class EmptyPasswordListener implements View.OnClickListener {

	final FindPasswordController owner;
	EmptyPasswordListener(FindPasswordController c) {
		this.owner = c;
	}

	@Override
	public void onClick(View arg0) {
		DialogHelper.dismissDialog();
	}

}
