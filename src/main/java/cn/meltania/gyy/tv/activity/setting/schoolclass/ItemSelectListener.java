/*
 * Handles a tap in a name list. The tapped position picks a name from the list given at
 * construction, and that name's id from the map becomes the class info's subject id. Message 5,
 * carrying the name, then goes to the editor's handler before the dialog closes.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

class ItemSelectListener implements AdapterView.OnItemClickListener {

	final UserInfoEditor helper;
	private final List names;
	private final Map idByName;
	private final Dialog dialog;

	ItemSelectListener(UserInfoEditor helper, List names, Map idByName, Dialog dialog) {
		this.helper = helper;
		this.names = names;
		this.idByName = idByName;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The names list must be in the same order as the adapter's rows, or the position picks
		// the wrong name.
		String name = (String) names.get(position);
		// A name with no entry in the map sets a null subject id.
		helper.classInfo.setSubjectId((String) idByName.get(name));
		Message msg = helper.handler.obtainMessage(5);
		msg.obj = name;
		helper.handler.sendMessage(msg);
		dialog.dismiss();
	}
}
