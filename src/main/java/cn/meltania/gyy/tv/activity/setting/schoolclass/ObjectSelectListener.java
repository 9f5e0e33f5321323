/*
 * Handles a tap in a list built over the class info's duty objects. The JSON object at the tapped
 * position goes to the handler under the message code given at construction, then the dialog
 * closes.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class ObjectSelectListener implements AdapterView.OnItemClickListener {

	final UserInfoEditor helper;
	private final int messageWhat;
	private final Dialog dialog;

	ObjectSelectListener(UserInfoEditor helper, int messageWhat, Dialog dialog) {
		this.helper = helper;
		this.messageWhat = messageWhat;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes getDuties directly, so that list must match the adapter's rows in
		// order and length.
		JSONObject duty = (JSONObject) helper.classInfo.getDuties().get(position);
		Message msg = helper.handler.obtainMessage(messageWhat);
		msg.obj = duty;
		helper.handler.sendMessage(msg);
		dialog.dismiss();
	}
}
