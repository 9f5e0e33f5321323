/*
 * Handles a tap in a list whose rows are TextViews. The tapped row's text is looked up in the map
 * to set the class info's duty code. Message 1 with that text then goes to the handler, and the
 * dialog closes.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Map;

class NameSelectListener implements AdapterView.OnItemClickListener {

	final UserInfoEditor helper;
	private final Map idByName;
	private final Dialog dialog;

	NameSelectListener(UserInfoEditor helper, Map idByName, Dialog dialog) {
		this.helper = helper;
		this.idByName = idByName;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The name is read from the row view itself, not from a list, so every row must be a
		// TextView or this cast throws.
		TextView name = (TextView) view;
		String dutyName = name.getText().toString();
		helper.classInfo.setDutyCode((String) idByName.get(dutyName));
		Message msg = helper.handler.obtainMessage(1);
		msg.obj = dutyName;
		helper.handler.sendMessage(msg);
		dialog.dismiss();
	}
}
