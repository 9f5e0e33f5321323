/*
 * Fills a list of one user's posts, each a JSON object, with rows showing the post text, a date
 * header and an optional photo grid. The constructor computes the start of today and of yesterday
 * once. getView compares each post's publish time with them to choose a today/yesterday word or a
 * month-and-day label. daysMap is shared across all getView calls and lets only the first post per
 * label show its header.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.customview.EmojiTextView;
import cn.meltania.gyy.tv.customview.NoScrollGridView;
import cn.meltania.gyy.tv.util.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class PersonalDynamicAdapter extends BaseAdapter {

	Activity activity;
	private java.util.List items = null;
	private SimpleDateFormat dateTimeSdf = null;
	private SimpleDateFormat dateSdf = null;
	/**
	 * Local-midnight boundaries in epoch milliseconds, set once when the adapter is built.
	 */
	long yesterdayStartMillis = 0;
	long todayStartMillis = 0;
	/**
	 * Maps each label (the today or yesterday word, or a month-day key) to the uiid of the post
	 * that shows it; the entries persist while scrolling.
	 */
	private Map<String, String> daysMap = new HashMap<String, String>();

	@SuppressLint("SimpleDateFormat")
	public PersonalDynamicAdapter(Activity context, java.util.List list) {
		activity = context;
		items = list;
		dateTimeSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateSdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Formatting the current time as a date-only string and parsing it back drops the time
			// of day, so 14:30 becomes 00:00 of the same day.
			Date todayDate =dateSdf.parse(dateSdf.format(new Date()));
			todayStartMillis = todayDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Yesterday starts exactly 86,400,000 ms (24 hours) before today's midnight.
		yesterdayStartMillis = todayStartMillis - 24 * 60 * 60 * 1000;
	}

	public JSONObject getJsonItem(int position) {
		return (items == null) ? null : (JSONObject) items.get(position);
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getJsonItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder contentTemplate;
		// A new row inflates the layout and stores its child views in a ViewHolder tag; a recycled
		// row reads that holder back.
		if (convertView == null) {
			contentTemplate = new ViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(
					R.layout.adi_pulltorefreshlistview_personaldynamic_list,
					null);
			contentTemplate.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.llContent);
			contentTemplate.photoGrid = (NoScrollGridView) convertView
					.findViewById(R.id.photo_grid);
			contentTemplate.dayText = (TextView) convertView
					.findViewById(R.id.tvDay);
			contentTemplate.monthText = (TextView) convertView
					.findViewById(R.id.tvMonth);
			contentTemplate.contentText = (EmojiTextView) convertView
					.findViewById(R.id.tvContentText);
			contentTemplate.yesterdayText = (TextView) convertView
					.findViewById(R.id.tvYesterday);
			convertView.setTag(contentTemplate);
		} else {
			contentTemplate = (ViewHolder) convertView.getTag();
		}
		JSONObject jo = getJsonItem(position);
		contentTemplate.contentText.setEmojiText(JsonUtils.getString(jo, "topic"));
		try {
			Date date = dateTimeSdf.parse(JsonUtils.getString(jo, "pubTime"));
			long pubTimeStamp = date.getTime();
			// Times after yesterday's midnight get a word label; a time exactly at that midnight
			// falls to the date branch.
			if (pubTimeStamp > yesterdayStartMillis) {
				String yesterday = "昨天";
				if (pubTimeStamp > todayStartMillis) {
					yesterday = "今天";
				}
				contentTemplate.yesterdayText.setText(yesterday);
				// The header is made INVISIBLE, keeping its space, when another post owns the
				// label. It stays visible when the label is new or owned by this post, so
				// rebinding the owning row keeps its header.
				if (daysMap.containsKey(yesterday)
						&& !daysMap.get(yesterday).equals(JsonUtils.getString(jo, "uiid"))) {
					contentTemplate.yesterdayText
							.setVisibility(View.INVISIBLE);
				} else {
					contentTemplate.yesterdayText.setVisibility(View.VISIBLE);
					daysMap.put(yesterday, JsonUtils.getString(jo, "uiid"));
				}
				contentTemplate.dayText.setVisibility(View.GONE);
				contentTemplate.monthText.setVisibility(View.GONE);

			} else {
				// Date.getMonth is zero-based, hence +1; March 7 gives the key 3月7. The year is
				// not part of the key.
				String dayMonth = (date.getMonth() + 1) + "月" + date.getDate();
				contentTemplate.dayText.setText(date.getDate() + "");
				contentTemplate.monthText.setText((date.getMonth() + 1) + "月");
				if (daysMap.containsKey(dayMonth)
						&& !daysMap.get(dayMonth).equals(JsonUtils.getString(jo, "uiid"))) {
					contentTemplate.dayText.setVisibility(View.INVISIBLE);
					contentTemplate.monthText.setVisibility(View.INVISIBLE);
				} else {
					contentTemplate.dayText.setVisibility(View.VISIBLE);
					contentTemplate.monthText.setVisibility(View.VISIBLE);
					daysMap.put(dayMonth, JsonUtils.getString(jo, "uiid"));
				}
				contentTemplate.yesterdayText.setVisibility(View.GONE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Posts with at least one picture get a white background and a visible grid; the rest get
		// gray_xShallow and the grid is hidden.
		if (jo.has("contentPic")
				&& JsonUtils.getJsonArrayField(jo, "contentPic").length() > 0) {
			contentTemplate.contentLayout.setBackgroundColor(activity
					.getResources().getColor(R.color.white));
			contentTemplate.photoGrid.setVisibility(View.VISIBLE);
			List bigImgUrlList = new ArrayList();
			List photoList = new ArrayList();
			try {
				JSONArray jsonArray = jo.getJSONArray("contentPic");
				// Each URL goes to the grid as a plain string, and to the click listener as a map
				// of its path and its index as imgID.
				for (int i = 0; i < jsonArray.length(); i++) {
					Map photoMap = new HashMap();
					bigImgUrlList.add(jsonArray.getString(i));
					photoMap.put("path", jsonArray.getString(i));
					photoMap.put("imgID", String.valueOf(i));
					photoList.add(photoMap);
				}
				PhotoGridAdapter photoAdapter = new PhotoGridAdapter(activity,
						contentTemplate.photoGrid, bigImgUrlList);
				contentTemplate.photoGrid.setAdapter(photoAdapter);
				contentTemplate.photoGrid.setOnItemClickListener(new ImageClickListener(PersonalDynamicAdapter.this, photoList));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			contentTemplate.contentLayout.setBackgroundColor(activity
					.getResources().getColor(R.color.gray_xShallow));
			contentTemplate.photoGrid.setVisibility(View.GONE);
		}
		return convertView;
	}
}
