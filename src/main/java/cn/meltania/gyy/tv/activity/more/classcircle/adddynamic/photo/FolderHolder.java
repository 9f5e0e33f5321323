/*
 * Caches the cover image and two text views of one folder row, with a link to its adapter.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic.photo;

import android.widget.ImageView;
import android.widget.TextView;

class FolderHolder {
	final FolderAdapter adapter;
	ImageView cover;
	TextView count;
	TextView info;

	FolderHolder(FolderAdapter folderadapter) {
		adapter = folderadapter;
	}
}
