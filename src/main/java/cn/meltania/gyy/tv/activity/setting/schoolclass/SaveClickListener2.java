/*
 * Asks the editor to pick a photo from the gallery, then closes the photo dialog.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.view.View;

class SaveClickListener2 implements View.OnClickListener {

	final UserInfoEditor helper;

	SaveClickListener2(UserInfoEditor helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		helper.pickPhotoFromGallery();
		helper.dismissPhotoDialog();
	}
}
