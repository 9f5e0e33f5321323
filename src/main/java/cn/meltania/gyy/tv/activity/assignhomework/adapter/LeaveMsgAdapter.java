/*
 * Lists comments on a homework record, each row showing time, avatar, emoji-rendered text and a
 * coloured name line. A reply icon on each row gets a LeaveMsgReplyClickListener. That listener
 * reads the comment back through getItem and posts to the handler given at construction, so the
 * hosting screen decides how to respond. The context and handler fields stay package-visible for
 * that listener.
 */
package cn.meltania.gyy.tv.activity.assignhomework.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.customview.EmojiTextView;
import cn.meltania.gyy.tv.util.DateUtils;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import com.personal.view.RoundedImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveMsgAdapter extends BaseAdapter {
	Context context;
	/**
	 * Target of the reply listener's messages, set once at construction.
	 */
	Handler handler;
	private JSONArray data;

	public LeaveMsgAdapter(Context context, JSONArray data, Handler handler) {
		this.context = context;
		this.data = data;
		this.handler = handler;
	}

	/**
	 * Replacing the array and notifying makes the list rebuild its rows from the new comments.
	 */
	public void setData(JSONArray data) {
		this.data = data;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.length();
	}

	@Override
	public Object getItem(int position) {
		return JsonUtils.getJsonObjectAt(data, position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.adi_leave_msg, null);

		TextView tvTime = (TextView) v.findViewById(R.id.tvTime);
		TextView tvLeaveMsgName = (TextView) v.findViewById(R.id.tvLeaveMsgName);
		ImageView ivComment = (ImageView) v.findViewById(R.id.ivComment);
		RoundedImageView rivHead = (RoundedImageView) v.findViewById(R.id.rivHead);
		EmojiTextView emjtvMsgContent = (EmojiTextView) v.findViewById(R.id.emjtvMsgContent);

		JSONObject json = (JSONObject) getItem(position);

		String replyName = JsonUtils.getString(json, "reviewName");
		String headPictureUrl = JsonUtils.getString(json, "headPictureUrl");
		String reviewContent = JsonUtils.getString(json, "reviewContent");
		String preReviewName = JsonUtils.getString(json, "preReviewName");
		String reviewTime = JsonUtils.getString(json, "reviewTime");

		tvTime.setText(DateUtils.formatTime(reviewTime));
		emjtvMsgContent.setEmojiText(reviewContent);
		ImageLoaderHelper.displayImage(headPictureUrl, rivHead, ImageLoaderHelper.teacherAvatarOptions);

		// The builder starts as the commenter's name alone, which is all the row shows when
		// preReviewName is empty.
		SpannableStringBuilder style = new SpannableStringBuilder(replyName);// 支持编辑富文本的字符序列
		if (!StringUtils.isEmpty(preReviewName)) {
			// 设置字体颜色
			style.append("回复");
			style.append(preReviewName);
			// With replyName "AB" and preReviewName "CD" the text is AB回复CD, coloured blue over
			// 0–2, black over 2–4 for the two-character 回复, and blue over 4–6. The black span's +2
			// relies on 回复 being two characters long.
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_main)), 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), replyName.length(), replyName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_main)), replyName.length() + "回复".length(),
					replyName.length() + preReviewName.length() + "回复".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		tvLeaveMsgName.setText(style);


		// Passing position lets the listener fetch this comment's JSON again at click time.
		ivComment.setOnClickListener(new LeaveMsgReplyClickListener(this,position));
		return v;
	}

}
