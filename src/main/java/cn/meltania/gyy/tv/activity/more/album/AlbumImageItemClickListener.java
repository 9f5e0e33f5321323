/*
 * Opens the full-screen viewer when a photo in a day grid is tapped, but only outside manage mode.
 * It passes the manager's whole photo list and turns the day row plus the 1-based place within
 * that day into one flat index via getFlatPosition. For example, the third photo (position 2) in
 * row 1 is sent as getFlatPosition(1, 3).
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.module.dto.ItemList;

class AlbumImageItemClickListener implements
		AdapterView.OnItemClickListener {

	final AlbumDayAdapter dayAdapter;
	private final int dayPosition;

	AlbumImageItemClickListener(AlbumDayAdapter dayAdapter,
			int dayPosition) {
		this.dayAdapter = dayAdapter;
		this.dayPosition = dayPosition;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (!dayAdapter.album.manageMode) {
			ItemList list = new ItemList(dayAdapter.album.photos);
			Intent intent = new Intent(dayAdapter.album.activity,
					AlbumDetailImgActivity.class);
			intent.putExtra("bigList", list);
			intent.putExtra(
					"position",
					dayAdapter.album
							.getFlatPosition(dayPosition, position + 1));
			dayAdapter.album.activity.startActivity(intent);
		}
	}
}
