/*
 * Caches the four child views of one class row, so getView can restore them from the view tag
 * instead of looking them up with findViewById on every draw.
 */
package cn.meltania.gyy.tv.activity.main.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ClassListViewHolder {
	
	final ClassListAdapter adapter;
	
	ClassListViewHolder(ClassListAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	TextView nameView;
	LinearLayout selectLayout;
	ImageView iconView;
	ImageView dotView;
}
