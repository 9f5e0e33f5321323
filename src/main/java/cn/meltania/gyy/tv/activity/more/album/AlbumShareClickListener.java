/*
 * Click listener that first closes the dialog held by DialogHelper and then deletes the selected
 * photos through AlbumDetailManager.deleteSelected.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class AlbumShareClickListener implements View.OnClickListener {

	final AlbumDetailManager owner;
	
	AlbumShareClickListener(AlbumDetailManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		DialogHelper.dismissDialog();
		owner.deleteSelected();
	}
}
