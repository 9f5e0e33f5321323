/*
 * Forwards a click on the manage-album submit icon to the activity's AlbumEditController.submit.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

	final AlbumCreateActivity owner;
	
	SubmitClickListener(AlbumCreateActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.helper.submit(v);
	}
}
