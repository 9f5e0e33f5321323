/*
 * Switches the teacher list to the tapped department: the row's text is looked up as a department
 * name to get its id, and that id's teacher list becomes both currentTeachers and the data of a
 * new adapter.
 */
package cn.meltania.gyy.tv.activity.more.schoolcontacts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.meltania.gyy.tv.activity.more.schoolcontacts.adapter.DepartmentTeacherAdapter;

import java.util.List;

class DepartmentClickListener implements AdapterView.OnItemClickListener {

	final SchoolContactsBaseActivity activity;

	DepartmentClickListener(SchoolContactsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.departmentList.setItemChecked(position, true);
		String depName = ((TextView) view).getText().toString();
		String key = (String) activity.departmentNames.get(depName);
		System.out.println("点击的部门ID为：" + key);
		// currentTeachers and the adapter are replaced together so that TeacherClickListener's
		// position lookups match the rows shown.
		activity.currentTeachers = (List) activity.teachersByDepartment.get(key);
		activity.teacherAdapter = new DepartmentTeacherAdapter(activity, activity.currentTeachers);
		activity.teacherList.setAdapter(activity.teacherAdapter);
	}

}
