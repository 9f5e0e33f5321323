/*
 * Opens AlbumCreateActivity with the action newAlbum. That screen then shows the new-album title
 * without the submit icon.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.content.Intent;
import android.view.View;

class NewAlbumClickListener implements View.OnClickListener {

	final AlbumFolderActivity owner;
	
	NewAlbumClickListener(AlbumFolderActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, AlbumCreateActivity.class);
		intent.setAction("newAlbum");
		owner.startActivity(intent);
	}
}
