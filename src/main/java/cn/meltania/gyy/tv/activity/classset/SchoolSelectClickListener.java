/*
 * Click listener that passes each clicked view to the school-select activity's onViewClick.
 */
package cn.meltania.gyy.tv.activity.classset;

import android.view.View;

class SchoolSelectClickListener	implements View.OnClickListener{

	final SchoolSelectActivity_ activity;

	SchoolSelectClickListener(SchoolSelectActivity_ activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onViewClick(v);
	}
	
}
