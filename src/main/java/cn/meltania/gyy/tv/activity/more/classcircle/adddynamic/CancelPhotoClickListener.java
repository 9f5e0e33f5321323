/*
 * Closes the photo source dialog through the presenter when the cancel button is clicked.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import android.view.View;

class CancelPhotoClickListener implements View.OnClickListener {

	final AddDynamicPresenter	presenter;

	CancelPhotoClickListener(AddDynamicPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v)
	{
		presenter.dismissPhotoDialog();
	}

}
