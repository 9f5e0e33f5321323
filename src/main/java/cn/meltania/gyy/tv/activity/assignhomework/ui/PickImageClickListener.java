/*
 * Opens the add-photo dialog from the capture area, passing "hmwork", true and 9, the same count
 * SubmitClickListener caps images at.
 */
package cn.meltania.gyy.tv.activity.assignhomework.ui;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class PickImageClickListener implements View.OnClickListener {
	final PublishHomeworkFragment outer;

	PickImageClickListener(PublishHomeworkFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View view) {
		DialogHelper.showAddPhotoDialog(outer.getActivity(), "hmwork", true, 9);
	}
}
