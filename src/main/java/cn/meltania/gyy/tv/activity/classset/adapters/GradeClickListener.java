/*
 * Handles a tap on the grade field of a class row: if the record at the stored position is
 * enabled, it posts message code 1 with the position in arg1 to the adapter's Handler, and
 * otherwise does nothing.
 */
package cn.meltania.gyy.tv.activity.classset.adapters;

import android.os.Message;
import android.view.View;

class GradeClickListener implements View.OnClickListener{
	final ClassAdapter adapter;
	
	private final int position;
	
	GradeClickListener(ClassAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		boolean isEnabled = adapter.getClassInfo(position).isEnabled();
		if (isEnabled) {
			Message message = adapter.handler.obtainMessage();
			message.what = 1;
			message.arg1 = position;
			adapter.handler.sendMessage(message);
		}
	}
}
