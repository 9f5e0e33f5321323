/*
 * Click listener that delegates every click to the add-class activity's handleClick, passing the
 * clicked view along.
 */
package cn.meltania.gyy.tv.activity.classset;

import android.view.View;

class AddClassClickListener4	implements View.OnClickListener {

	final AddClassActivity_ activity;

	AddClassClickListener4(AddClassActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleClick(v);
	}
	
}
