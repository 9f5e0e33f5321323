/*
 * Holds the four views of one chat list row so getView can refill recycled rows without looking
 * them up again.
 */
package cn.meltania.gyy.tv.activity.contactparents.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder2 {
	final ChatListAdapter adapter;

	TextView nameView;
	TextView timeView;
	TextView contentView;
	ImageView avatarView;

	ViewHolder2(ChatListAdapter adapter) {
		this.adapter = adapter;
	}
}
