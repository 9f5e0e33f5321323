/*
 * Holds a photo grid row's image and check-icon views, which AlbumImageAdapter caches in the row's
 * tag.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.widget.ImageView;

class ImageViewHolder {

	final AlbumDetailManager album;
	ImageViewHolder(AlbumDetailManager album) {
		this.album = album;
	}

	ImageView image;
	ImageView deleteIcon;
}
