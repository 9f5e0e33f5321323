/*
 * Click listener that passes each clicked view on to the add-class activity's handleClick and does
 * nothing else.
 */
package cn.meltania.gyy.tv.activity.classset;

import android.view.View;

class AddClassClickListener3	implements View.OnClickListener {

	final AddClassActivity_ activity;

	AddClassClickListener3(AddClassActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleClick(v);
	}
	
}
