/*
 * Toggles one photo's selection in manage mode. The photo's id string is added to or removed from
 * AlbumDetailManager.selectedPhotos. The row's check icon switches between selected and normal at
 * once, through the captured holder, without redrawing the grid. Because selectedPhotos is checked
 * first, tapping the same photo twice returns it to its earlier state.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONObject;

class ImageSelectClickListener implements View.OnClickListener {
	final AlbumImageAdapter imageAdapter;
	private final JSONObject imageJson;
	private final ImageViewHolder holder;

	ImageSelectClickListener(AlbumImageAdapter imageAdapter,
			JSONObject jsonItem, ImageViewHolder holder) {
		this.imageAdapter = imageAdapter;
		this.imageJson = jsonItem;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		String id = JsonUtils.getString(imageJson, "id");
		if (imageAdapter.album.selectedPhotos.contains(id)) {
			imageAdapter.album.selectedPhotos.remove(id);
			holder.deleteIcon.setImageDrawable(imageAdapter.album.activity
					.getResources().getDrawable(R.drawable.gou_normal));
		} else {
			imageAdapter.album.selectedPhotos.add(id);
			holder.deleteIcon.setImageDrawable(imageAdapter.album.activity
					.getResources().getDrawable(R.drawable.gou_selected));
		}
	}
}
