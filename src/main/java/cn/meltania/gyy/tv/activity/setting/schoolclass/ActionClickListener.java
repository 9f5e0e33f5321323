/*
 * Closes the photo dialog on click by asking the shared editor to dismiss it, and does nothing
 * else.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final UserInfoEditor helper;

	ActionClickListener(UserInfoEditor helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		helper.dismissPhotoDialog();
	}
}
