package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic.photo;

import android.widget.ImageView;

/**
 * Row view cache that SelectPhotoAdapter.getView keeps in the row's tag.
 */
class SelectPhotoHolder {

	public ImageView image;
	public ImageView checkBox;

	final SelectPhotoAdapter adapter;

	SelectPhotoHolder(SelectPhotoAdapter selectphotoadapter) {
		adapter = selectphotoadapter;
	}
}
