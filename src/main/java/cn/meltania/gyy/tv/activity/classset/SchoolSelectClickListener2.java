/*
 * Click listener that forwards every click, with its view, to the school-select activity's
 * onViewClick.
 */
package cn.meltania.gyy.tv.activity.classset;

import android.view.View;

class SchoolSelectClickListener2	implements View.OnClickListener{

	final SchoolSelectActivity_ activity;

	SchoolSelectClickListener2(SchoolSelectActivity_ activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onViewClick(v);
	}
	
}
