/*
 * Opens the multi-image folder picker for the album after emptying the app-wide selectedImages
 * list, so the picker starts with no earlier selection, then dismisses the dialog.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.activity.common.mutselectpic.ImgFolderSelectActivity;

class PickPhotoClickListener implements View.OnClickListener
{
	final AlbumDetailManager owner;
	
	PickPhotoClickListener(AlbumDetailManager owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		MyApplication.selectedImages.clear();
		Intent intent = new Intent(owner.activity, ImgFolderSelectActivity.class);	
		intent.setAction("album");
		owner.activity.startActivity(intent);
		
		owner.dismissDialog();
	}
}
