/*
 * Runs when the delete dialog is confirmed: it dismisses the dialog through DialogHelper, then
 * posts message code -2 with the row position in arg1 to the adapter's Handler. Unlike the field
 * listeners, it does not check whether the record is enabled.
 */
package cn.meltania.gyy.tv.activity.classset.adapters;

import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class DeleteConfirmListener implements View.OnClickListener{
	final DeleteClassListener deleteListener;
	
	private final int position;
	
	DeleteConfirmListener(DeleteClassListener deleteListener, int position) {
		this.deleteListener = deleteListener;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Message message = deleteListener.adapter.handler.obtainMessage();
		message.what = -2;
		message.arg1 = position;
		DialogHelper.dismissDialog();
		deleteListener.adapter.handler.sendMessage(message);
	}
}
