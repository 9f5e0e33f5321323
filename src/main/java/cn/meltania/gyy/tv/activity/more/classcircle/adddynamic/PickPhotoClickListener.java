/*
 * Opens the multi-image folder picker with the "classCircle" action and closes the photo source
 * dialog. The picker is started with startActivity, not for a result, so
 * AddDynamicActivity.onActivityResult is not called for it.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.activity.common.mutselectpic.ImgFolderSelectActivity;

class PickPhotoClickListener implements View.OnClickListener {

	final AddDynamicPresenter	presenter;

	PickPhotoClickListener(AddDynamicPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.presenter.activity, ImgFolderSelectActivity.class);
		intent.setAction("classCircle");
		this.presenter.activity.startActivity(intent);
		this.presenter.dismissPhotoDialog();
	}

}
