/*
 * Handles a tap on the master field of a class row: if the record at the stored position is
 * enabled, it posts message code 3 with the position in arg1 to the adapter's Handler, and
 * otherwise does nothing.
 */
package cn.meltania.gyy.tv.activity.classset.adapters;

import android.os.Message;
import android.view.View;

class MasterClickListener implements View.OnClickListener{
	final ClassAdapter adapter;
	
	private final int position;
	
	MasterClickListener(ClassAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		boolean isEnabled = adapter.getClassInfo(position).isEnabled();
		if (isEnabled) {
			Message message = adapter.handler.obtainMessage();
			message.what = 3;
			message.arg1 = position;
			adapter.handler.sendMessage(message);
		}
	}
}
