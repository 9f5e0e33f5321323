/*
 * Starts the camera through PhotoUtil for the editor's activity, then closes the photo dialog the
 * editor holds.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.view.View;

import cn.meltania.gyy.tv.util.PhotoUtil;

class ResetClickListener implements View.OnClickListener {

	final UserInfoEditor helper;

	ResetClickListener(UserInfoEditor helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		PhotoUtil.openCamera(helper.activity);
		helper.dismissPhotoDialog();
	}
}
