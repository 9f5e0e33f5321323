/*
 * Starts the camera capture through the presenter and then closes the photo source dialog.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {

	final AddDynamicPresenter	presenter;

	TakePhotoClickListener(AddDynamicPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v)
	{
		presenter.takePhoto();
		presenter.dismissPhotoDialog();
	}

}
