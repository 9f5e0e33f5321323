/*
 * Caches the views of one chat row so they are looked up only once. AttachmentCallback compares
 * the image's tag with its file path to see whether the row still waits for that file.
 */
package cn.meltania.gyy.tv.activity.parentmeeting.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.meltania.gyy.tv.customview.EmojiTextView;

import com.personal.view.RoundedImageView;

class ViewHolder {
	final ChatAdapter adapter;
	EmojiTextView content;
	TextView dateText;
	TextView timeText;
	TextView countText;
	ImageView image;
	RoundedImageView avatar;
	LinearLayout root;
	ProgressBar progress;

	ViewHolder(ChatAdapter adapter) {
		this.adapter = adapter;
	}
}
