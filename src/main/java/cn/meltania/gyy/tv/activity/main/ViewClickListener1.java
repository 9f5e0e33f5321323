/*
 * Sends every click on the view it is attached to to MainActivity_.onMenuClick, passing the
 * clicked view unchanged.
 */
package cn.meltania.gyy.tv.activity.main;

import android.view.View;

class ViewClickListener1 implements View.OnClickListener {

	final MainActivity_ activity;
	
	ViewClickListener1(MainActivity_ activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onMenuClick(v);
	}
}
