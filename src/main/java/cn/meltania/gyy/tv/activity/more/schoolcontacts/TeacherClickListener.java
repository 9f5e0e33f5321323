/*
 * Opens the details screen for the tapped teacher, passing the teaid and teaName taken from
 * currentTeachers at the tapped position.
 */
package cn.meltania.gyy.tv.activity.more.schoolcontacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.activity.common.infodetails.userinfodetails.UserInfoDetailsActivity;

import java.util.Map;

class TeacherClickListener implements AdapterView.OnItemClickListener {

	final SchoolContactsBaseActivity activity;

	TeacherClickListener(SchoolContactsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes currentTeachers, which DepartmentClickListener and the grouping step
		// replace together with the adapter whose rows were tapped.
		String tid = (String) ((Map) activity.currentTeachers.get(position)).get("teaid");
		Intent intent = new Intent(activity, UserInfoDetailsActivity.class);
		intent.putExtra("teaid", tid);
		intent.putExtra("teaname", (String) ((Map) activity.currentTeachers.get(position)).get("teaName"));
		intent.putExtra("teaid", tid);
		intent.putExtra("teaid", tid);
		activity.startActivity(intent);
	}

}
