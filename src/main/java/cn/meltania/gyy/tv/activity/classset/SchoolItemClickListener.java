/*
 * Item-click listener for the school list. It passes only the clicked position to the
 * school-select activity's onSchoolClick and ignores the view and row id.
 */
package cn.meltania.gyy.tv.activity.classset;

import android.view.View;
import android.widget.AdapterView;

class SchoolItemClickListener	implements AdapterView.OnItemClickListener {

	final SchoolSelectActivity_ activity;

	SchoolItemClickListener(SchoolSelectActivity_ activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.onSchoolClick(position);
	}
	
}
