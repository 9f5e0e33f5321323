package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.view.View;

/**
 * Starts the gallery picker and then closes the photo dialog.
 */
class SaveClickListener2 implements View.OnClickListener {

	final SchoolClassHelper helper;

	SaveClickListener2(SchoolClassHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		helper.pickPhotoFromGallery();
		helper.dismissPhotoDialog();
	}
}
