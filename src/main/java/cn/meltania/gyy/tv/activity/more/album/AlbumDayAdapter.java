/*
 * Lists an album's photos grouped by day. Each row is one key of AlbumDetailManager.photoGroups
 * and shows the key, a count of added photos, and a non-scrolling grid of that group's images.
 * Rows map to keys through keySet().toArray(), so row order follows the map's iteration order.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.customview.NoScrollGridView;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.List;

class AlbumDayAdapter extends BaseAdapter {

	final AlbumDetailManager album;
	
	AlbumDayAdapter(AlbumDetailManager album) {
		this.album = album;
	}
	
	@Override
	public int getCount() {
		return album.photoGroups == null ? 0 : album.photoGroups.size();
	}

	@Override
	public Object getItem(int position) {
		// Position n is the n-th key in iteration order. For example, keys [a, b] give the group
		// of b at position 1.
		return album.photoGroups == null ? null : album.photoGroups
				.get(album.photoGroups.keySet().toArray()[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = this.album.activity.getLayoutInflater().inflate(
					R.layout.activity_album_detail_item, null);
		TextView tvDay = (TextView) convertView.findViewById(R.id.tvDay);
		TextView tv = (TextView) convertView.findViewById(R.id.tvModStatus);
		NoScrollGridView gridAlbumImgs = (NoScrollGridView) convertView
				.findViewById(R.id.gridAlbumImgs);
		String key = (String) album.photoGroups.keySet().toArray()[position];
		if (!StringUtils.isEmpty(key))
			tvDay.setText(key);
		List imgs = (List) album.photoGroups.get(key);
		if (imgs != null && imgs.size() > 0)
			tv.setText("新增" + imgs.size() + "张");
		// A new grid adapter and item listener are built on every bind. The listener keeps this
		// row's position so a tap can be turned into an index in the flat photo list.
		gridAlbumImgs.setAdapter(new AlbumImageAdapter(album, imgs));
		gridAlbumImgs
				.setOnItemClickListener(new AlbumImageItemClickListener(
						AlbumDayAdapter.this, position));
		return convertView;
	}

}
