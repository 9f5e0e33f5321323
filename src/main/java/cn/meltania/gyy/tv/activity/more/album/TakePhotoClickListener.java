/*
 * Click handler that asks the owner to take a photo, then dismisses the owner's dialog.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener
{
	final AlbumDetailManager owner;
	
	TakePhotoClickListener(AlbumDetailManager owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.takePhoto();
		owner.dismissDialog();
	}
}
