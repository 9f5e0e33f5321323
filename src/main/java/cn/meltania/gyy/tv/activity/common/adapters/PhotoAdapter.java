/*
 * Shows local images, one per LabelCount, loading each through ImageLoaderHelper with the default
 * options from the file path held in its label. Each item view is inflated anew per call.
 */
package cn.meltania.gyy.tv.activity.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.LabelCount;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list whose entries are cast to LabelCount in getPhotoAt.
	 */
	private List photos;
	
	public PhotoAdapter(Context context, List photos) {
		this.context = context;
		this.photos = photos;
	}
	
	public LabelCount getPhotoAt(int position) {
		return (LabelCount) photos.get(position);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return getPhotoAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh item and ignores convertView.
		View root = LayoutInflater.from(context).inflate(R.layout.activity_album_detail_item_img, null);
		
		ImageView imgIv = (ImageView) root.findViewById(R.id.item_img);
		ImageView deleteImgIv = (ImageView) root.findViewById(R.id.ivDel);
		
		LabelCount photo = getPhotoAt(position);
		ImageLoaderHelper.displayImage("file://" + photo.getLabel(), imgIv, ImageLoaderHelper.defaultOptions);
		
		return root;
	}
}
