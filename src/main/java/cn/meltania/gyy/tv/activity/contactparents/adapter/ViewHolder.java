/*
 * Caches a row's child views so getView finds them with findViewById only once per inflated view;
 * callbacks keep a reference to it to update that row after a download.
 */
package cn.meltania.gyy.tv.activity.contactparents.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.meltania.gyy.tv.customview.EmojiTextView;

class ViewHolder {
	final ChatAdapter adapter;
	TextView nameView;
	ImageView headView;
	ImageView imageView;
	EmojiTextView contentView;
	TextView lengthView;
	TextView timeView;
	LinearLayout voiceLayout;
	ProgressBar progressBar;

	ViewHolder(ChatAdapter adapter) {
		this.adapter = adapter;
	}
}
