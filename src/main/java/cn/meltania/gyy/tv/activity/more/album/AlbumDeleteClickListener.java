/*
 * Click listener that opens the album detail's manage dialog through
 * AlbumDetailManager.showManageDialog.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class AlbumDeleteClickListener implements View.OnClickListener {

	final AlbumDetailManager owner;
	
	AlbumDeleteClickListener(AlbumDetailManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.showManageDialog();
	}

}
