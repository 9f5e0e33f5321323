/*
 * Click listener that calls AlbumDetailManager.confirmDelete for the album detail screen.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class AlbumSelectAllClickListener implements View.OnClickListener {

	final AlbumDetailManager owner;
	
	AlbumSelectAllClickListener(AlbumDetailManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.confirmDelete();
	}

}
