/*
 * Click listener that finishes the BaseActionBarActivity it was built with; that activity's left
 * container uses it.
 */
package cn.meltania.gyy.tv.activity.base;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
	final BaseActionBarActivity owner;

	FinishClickListener(BaseActionBarActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
