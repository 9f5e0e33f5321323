/*
 * Click listener that reloads the album detail's photos through AlbumDetailManager.loadPhotos.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class AlbumRefreshClickListener implements View.OnClickListener {

	final AlbumDetailManager owner;
	
	AlbumRefreshClickListener(AlbumDetailManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.loadPhotos();
	}
}
