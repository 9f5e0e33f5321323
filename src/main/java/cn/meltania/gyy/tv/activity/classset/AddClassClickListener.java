/*
 * Click listener that forwards each click, with the clicked view, to the add-class activity's
 * handleClick.
 */
package cn.meltania.gyy.tv.activity.classset;

import android.view.View;

class AddClassClickListener	implements View.OnClickListener {

	final AddClassActivity_ activity;

	AddClassClickListener(AddClassActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleClick(v);
	}
	
}
