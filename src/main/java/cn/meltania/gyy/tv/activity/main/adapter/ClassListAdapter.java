/*
 * List adapter that draws the class popup rows from a caller-supplied list of RecordInfo. The
 * constructor flattens the nested JSON in the preference "main_tip_info" into tipsByClass, keyed
 * by class id. getView shows a dot on each class that has a tip entry and is not the class
 * currently stored under "classId". It styles the last row as the add-class entry, with blue text
 * and an add icon. Row views are recycled, and their child views are cached in a
 * ClassListViewHolder kept in the view tag.
 */
package cn.meltania.gyy.tv.activity.main.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.RecordInfo;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ClassListAdapter extends BaseAdapter {

	private Activity activity;
	private List classes;

	/**
	 * tipInfo keeps the raw parsed preference, and tipsByClass is the flattened map that getView
	 * reads.
	 */
	JSONObject tipInfo = null;
	JSONObject tipsByClass = new JSONObject();
	
	String currentClassId = null;
	
	public ClassListAdapter(Activity activity, List classes) {

		this.activity = activity;
		this.classes = classes;
		
		tipInfo = JsonUtils.parseJsonObject(
				PreferenceStore.getInstance().getString(activity, "main_tip_info"), (JSONObject) null);
		
		JSONObject classTipInfo = null;
		
		// The flattening loop runs only if the preference parses to a non-null object.
		if (tipInfo != null) {
			
			for (@SuppressWarnings("rawtypes")
			Iterator iterator = tipInfo.keys(); iterator.hasNext(); ) {
				
				String id = (String) iterator.next();
				
				// Each top-level value is itself a JSON string, which is parsed again with an
				// empty object as the fallback. For example,
				// {"a":"{\"c1\":\"x\"}","b":"{\"c2\":\"y\"}"} yields tipsByClass entries for c1
				// and c2. A class id that appears under two outer keys ends up as a single entry.
				classTipInfo = JsonUtils.parseJsonObject(
						JsonUtils.getString(tipInfo, id), new JSONObject());
				
				if (classTipInfo.length() > 0) {
					
					for (@SuppressWarnings("rawtypes")
					Iterator iterator1 = classTipInfo.keys(); iterator1.hasNext(); ) {

						String classId = (String) iterator1.next();
						
						JsonUtils.putSafely(tipsByClass, classId, 
								JsonUtils.getString(classTipInfo, classId));
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return classes.size();
	}

	@Override
	public Object getItem(int position) {
		return classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the row positions.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ClassListViewHolder holder = null;

		// A new row is inflated only when there is no recycled view. In that case its child views
		// are looked up once and stored in the tag.
		if (convertView == null) {
			
			holder = new ClassListViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(
					R.layout.adi_listview_class, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.class_name);
			holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.user_select_ll);
			holder.dotView = (ImageView) convertView.findViewById(R.id.ivUserDot);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ivIcon);

			convertView.setTag(holder);
			
		} else {
			holder = (ClassListViewHolder) convertView.getTag();
		}

		// The current class is read again on every draw, so a selection saved by
		// ClassItemClickListener shows the next time the list is drawn.
		currentClassId = PreferenceStore.getInstance().getString(activity, "classId");

		// 初始化控件
		holder.nameView.setTextColor(activity.getResources().getColor(R.color.black));
		// A recycled row keeps its old dot, icon and color, so all three are reset before the
		// state for this position is applied.
		holder.dotView.setVisibility(View.GONE);
		holder.iconView.setVisibility(View.GONE);

		RecordInfo classInfo = (RecordInfo) classes.get(position);
		// The dot marks classes with pending tips, except the class that is currently open.
		if (tipsByClass.has(classInfo.getTitle()) && 
				!currentClassId.equals(classInfo.getTitle())) {
			
			holder.dotView.setVisibility(View.VISIBLE);
		}

		holder.selectLayout.setBackgroundResource(R.drawable.selector_gray);// 正常背景

		holder.nameView.setText(((RecordInfo) classes.get(position)).getName());
		// The last position is the add-class row, the same row ClassItemClickListener treats as
		// "open add screen".
		if (position == (classes.size() - 1)) {
			holder.iconView.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(activity.getResources().getColor(
					R.color.blue_main));
			holder.iconView.setImageResource(R.drawable.ic_blue_circleadd);
		}

		return convertView;
	}

}
