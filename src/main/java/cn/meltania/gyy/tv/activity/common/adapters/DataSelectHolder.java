/*
 * Holds the name text and check icon of one DataSelectAdapter row, so recycled rows skip the view
 * lookups.
 */
package cn.meltania.gyy.tv.activity.common.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class DataSelectHolder {
	final DataSelectAdapter adapter;

	TextView nameView;
	ImageView checkedIcon;

	DataSelectHolder(DataSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
