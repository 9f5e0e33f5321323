/*
 * Click listener that hands every click, with its view, straight to the add-class activity's
 * handleClick method.
 */
package cn.meltania.gyy.tv.activity.classset;

import android.view.View;

class AddClassClickListener2	implements View.OnClickListener {

	final AddClassActivity_ activity;

	AddClassClickListener2(AddClassActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleClick(v);
	}
	
}
