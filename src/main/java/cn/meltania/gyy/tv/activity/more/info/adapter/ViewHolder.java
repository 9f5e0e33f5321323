/*
 * Caches a list row's image and text views for reuse.
 */
package cn.meltania.gyy.tv.activity.more.info.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView imageView;
	TextView titleView;
	TextView contentView;
	TextView timeView;

}
