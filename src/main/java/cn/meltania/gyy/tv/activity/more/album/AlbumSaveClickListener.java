/*
 * Click listener that opens the add-photo dialog through AlbumDetailManager.showAddPhotoDialog.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class AlbumSaveClickListener implements View.OnClickListener {

	final AlbumDetailManager owner;
	
	AlbumSaveClickListener(AlbumDetailManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.showAddPhotoDialog();
	}

}
