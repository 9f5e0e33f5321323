/*
 * Click listener that finishes the BaseTabActivity it was built with; that activity's action bar
 * left container uses it.
 */
package cn.meltania.gyy.tv.activity.base;

import android.view.View;

class TabFinishClickListener implements View.OnClickListener {
	
	final BaseTabActivity owner;

	TabFinishClickListener(BaseTabActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
	
}
