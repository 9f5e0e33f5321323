/*
 * Backs one page of the emoji grid, with one image per item.
 */
package cn.meltania.gyy.tv.activity.parentmeeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.meltania.gyy.tv.module.dto.Option;

import java.util.List;

/**
 * One page of the emoji panel: an image per emoji, its drawable id held in Option.getIndex().
 */
public class ExpressionAdapter extends BaseAdapter {

	private final Context context;
	private final List<Option> items;

	public ExpressionAdapter(Context context, List<Option> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView; anything else is replaced with a
		// new one.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setImageResource(items.get(position).getIndex());
		return image;
	}
}
