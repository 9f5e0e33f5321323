/*
 * Leaves manage mode by hiding the delete bar, clearing the flag and redrawing the day list so the
 * check icons go away. It does not empty selectedPhotos.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class CancelSelectClickListener implements View.OnClickListener {

	final AlbumDetailManager owner;
	
	CancelSelectClickListener(AlbumDetailManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.deleteBar.setVisibility(View.GONE);
		owner.manageMode = false;
		owner.adapter.notifyDataSetChanged();
	}
}
