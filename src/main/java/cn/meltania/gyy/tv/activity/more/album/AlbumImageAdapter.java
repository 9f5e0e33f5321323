/*
 * Grid adapter for one day's photos, where each item is a JSONObject with an imageContent URL and
 * an id. It loads the image, or shows a default drawable when there is no URL. In the manager's
 * manage mode it also shows a check icon that follows selectedPhotos, plus a click listener that
 * toggles it.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.List;

import org.json.JSONObject;

class AlbumImageAdapter extends BaseAdapter {

	final AlbumDetailManager album;
	/**
	 * May be null, which getCount treats as zero items. Elements must be JSONObject, since
	 * getJsonItem casts them.
	 */
	List images = null;

	public AlbumImageAdapter(AlbumDetailManager album, List arrImages) {
		this.album = album;
		images = arrImages;
	}

	public JSONObject getJsonItem(int position) {
		return (JSONObject) images.get(position);
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return getJsonItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		// Views are looked up once per inflated row and cached in its tag, then reused when the
		// row is recycled.
		if (convertView == null) {
			holder = new ImageViewHolder(this.album);
			convertView = this.album.activity.getLayoutInflater().inflate(
					R.layout.activity_album_detail_item_img, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_img);
			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.ivDel);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		JSONObject jsonItem = getJsonItem(position);

		if (jsonItem != null) {
			if (!StringUtils.isEmpty(JsonUtils.getString(jsonItem, "imageContent"))) {
				// The image tag is set to the URL here and to "" in the other branches, so a
				// recycled view never keeps an earlier row's URL.
				holder.image.setTag(JsonUtils.getString(jsonItem,
						"imageContent"));
				// The loading drawable is passed as the fallback option for this load.
				ImageLoaderHelper.displayImage(
						JsonUtils.getString(jsonItem, "imageContent"),
						holder.image,
						ImageLoaderHelper.optionsWithFallback(R.drawable.loading));
			} else {
				holder.image.setTag("");
				holder.image.setImageDrawable(this.album.activity
						.getResources().getDrawable(
								R.drawable.album_default_img));
			}
		} else {
			holder.image.setTag("");
			holder.image.setImageDrawable(this.album.activity.getResources()
					.getDrawable(R.drawable.album_default_img));
		}

		// The delete icon is only shown in manage mode and hidden otherwise, so recycled
		// views do not keep it visible.
		if (this.album.manageMode) {
			// A fresh listener bound to this row's JSON and holder replaces the one set for the
			// view's earlier row. The check icon is then set from whether this photo's id is in
			// selectedPhotos.
			holder.image.setOnClickListener(new ImageSelectClickListener(
					this, jsonItem, holder));

			// 选中集合中保存的是图片id
			if (jsonItem != null
					&& this.album.selectedPhotos.contains(JsonUtils.getString(
							jsonItem, "id")))
				holder.deleteIcon.setImageDrawable(this.album.activity
						.getResources().getDrawable(R.drawable.gou_selected));
			else
				holder.deleteIcon.setImageDrawable(this.album.activity
						.getResources().getDrawable(R.drawable.gou_normal));

			// Shown only after its drawable matches the current selection state.
			holder.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			holder.deleteIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
