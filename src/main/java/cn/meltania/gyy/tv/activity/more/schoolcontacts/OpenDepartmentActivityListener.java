/*
 * Opens the department directory screen, SchoolContactsByDepartmentActivity_, on a click, using
 * the held activity both as the intent's context and to start it.
 */
package cn.meltania.gyy.tv.activity.more.schoolcontacts;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到部门通讯录界面.
 */
class OpenDepartmentActivityListener implements View.OnClickListener {

	final SchoolContacts activity;

	OpenDepartmentActivityListener(SchoolContacts activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SchoolContactsByDepartmentActivity_.class));
	}
}
