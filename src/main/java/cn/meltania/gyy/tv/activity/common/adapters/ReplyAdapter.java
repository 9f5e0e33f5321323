/*
 * Renders a comment thread from a JSONArray, one line per reply, built as coloured spans and
 * handed to an EmojiTextView. A plain reply shows the author name, a separator and the content. A
 * reply to someone puts a connector word and that person's name between the author and the
 * content.
 */
package cn.meltania.gyy.tv.activity.common.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.customview.EmojiTextView;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyAdapter extends BaseAdapter {
	private Activity activity;
	private JSONArray replies;
	
	public ReplyAdapter(Activity activity, JSONArray replies) {
		this.activity = activity;
		this.replies = replies;
	}

	@Override
	public int getCount() {
		return replies.length();
	}

	@Override
	public Object getItem(int position) {
		return JsonUtils.getJsonObjectAt(replies, position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is freshly inflated; convertView is not reused.
		View root = LayoutInflater.from(activity).inflate(R.layout.adi_reply, null);
		
		EmojiTextView emjtvReply = (EmojiTextView) root.findViewById(R.id.emjtvReply);
		
		JSONObject reply = JsonUtils.getJsonObjectAt(replies, position);
		String name = JsonUtils.getString(reply, "name");
		String reviewContent = JsonUtils.getString(reply, "reviewContent");
		String preReviewName = JsonUtils.getString(reply, "preReviewName");
			SpannableStringBuilder srb = new SpannableStringBuilder(name);
			// Plain reply, for name Ann and content hi: the text is Ann：hi. Blue covers 0..4, the
			// name plus the one-character separator, and black covers the rest.
			if (StringUtils.isEmpty(preReviewName)) {
				srb.append("：").append(reviewContent);
				srb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue_main)), 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				srb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.black)), name.length() + 1, srb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				emjtvReply.setEmojiText(srb);
			} else {
				// The connector is two characters and the separator one, which the offsets below
				// rely on. For name Ann, preReviewName Bo and content hi, the text is ten
				// characters long. Blue covers 0..3 for Ann, gray 3..5 for the connector, blue
				// 5..8 for Bo and the separator, and black 8..10 for hi.
				srb.append("回复").append(preReviewName).append("：").append(reviewContent);
				srb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue_main)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				srb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray_textColorA)), name.length(), name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				srb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue_main)), name.length() + 2, name.length() + preReviewName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				srb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.black)), name.length() + preReviewName.length() + 3, name.length() + preReviewName.length() + reviewContent.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				emjtvReply.setEmojiText(srb);
			}

		return root;
	}

}
