/*
 * Binds a list of notice maps to school notice rows, where each item must be a Map with string
 * values under title, sy, time and isSelected. getView builds a fresh row for each position and
 * sets the school icon, a fixed type label and the HTML-parsed texts. Rows whose isSelected is "1"
 * get a grey background, the clicked icon and changed text colours. The items list is the caller's
 * own object, read again on every call.
 */
package cn.meltania.gyy.tv.activity.more.schoolnotice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

import java.util.List;
import java.util.Map;

/**
 * 校园公告适配器
 */
public class SchoolNoticeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * Public, so the owner can change the list in place; getCount and getView read it on every
	 * call.
	 */
	public List items;
	
	public SchoolNoticeAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the row id, so ids follow list order rather than notice content.
		return index;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		// A new row is inflated on every call, so no colours from an earlier selected row carry
		// over to this one.
		convertView = this.inflater.inflate(R.layout.adi_pulltorefreshlistview_publishnotice_list, null);				
		ImageView image = (ImageView) convertView.findViewById(R.id.publish_notice_img);
		TextView type = (TextView) convertView.findViewById(R.id.publish_notice_type);
		TextView title = (TextView) convertView.findViewById(R.id.publish_notice_title);
		TextView content = (TextView) convertView.findViewById(R.id.publish_notice_content);
		TextView readedPar = (TextView) convertView.findViewById(R.id.tvReadedPar);
		TextView time = (TextView) convertView.findViewById(R.id.publish_notice_time);
		
		image.setImageResource(R.drawable.notice_school);
		readedPar.setVisibility(View.INVISIBLE);
		type.setText("学校");
		title.setText(Html.fromHtml((String)((Map)this.items.get(position)).get("title")));
		content.setText(Html.fromHtml((String)((Map)this.items.get(position)).get("sy")));
		// Only the first 16 characters of time are kept, so the time string must be at least that
		// long; a 19-character value keeps characters 0 through 15.
		time.setText(Html.fromHtml(((String)((Map)this.items.get(position)).get("time")).substring(0, 16)));
		// isSelected must be present, since equals is called on it; any value other than "1" keeps
		// the layout's default styling.
		if (((String)((Map)this.items.get(position)).get("isSelected")).equals("1")) {
			convertView.setBackgroundColor(Color.argb(255, 241, 241, 241));
			image.setImageResource(R.drawable.notice_school_clicked);
			type.setTextColor(this.context.getResources().getColor(R.color.blue_deep));
			title.setTextColor(this.context.getResources().getColor(R.color.gray_text));
			content.setTextColor(this.context.getResources().getColor(R.color.gray_text));
			time.setTextColor(this.context.getResources().getColor(R.color.gray_text));
		}
		return convertView;
	}
	
}
