/*
 * Shows a selectable list built from a JSONArray, with each element's name value as text and a
 * check icon when its selected value is the string 1. Rows are recycled through a DataSelectHolder
 * kept in the view's tag. setData swaps the array and refreshes the list.
 */
package cn.meltania.gyy.tv.activity.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSelectAdapter extends BaseAdapter {
	private Context context;
	private JSONArray data;

	public DataSelectAdapter(Context context, JSONArray data) {
		this.context = context;
		this.data = data;
	}

	public JSONObject getJsonItem(int position) {
		return JsonUtils.getJsonObjectAt(data, position);
	}

	public void setData(JSONArray data) {
		this.data = data;
		// Makes the list query getCount and getView again for the new array.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.data.length();
	}

	@Override
	public Object getItem(int position) {
		return getJsonItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataSelectHolder holder = null;
		// Lookups run only for a freshly inflated row; a recycled row takes its holder from the
		// tag.
		if (convertView == null) {
			holder = new DataSelectHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adi_dataselect, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvDataName);
			holder.checkedIcon = (ImageView) convertView
					.findViewById(R.id.ivSelected);
			convertView.setTag(holder);
		} else {
			holder = (DataSelectHolder) convertView.getTag();
		}
		
		JSONObject obj = getJsonItem(position);
		String name = JsonUtils.getString(obj, "name");
		String selected = JsonUtils.getString(obj, "selected");
		
		// The icon is hidden first and shown only on a match, so a recycled row that was checked
		// does not stay checked. For example, a selected value of 1 shows the icon, while 0 or
		// true leave it hidden.
		holder.checkedIcon.setVisibility(View.GONE);
		holder.nameView.setText(name);
		if ("1".equals(selected)) {
			holder.checkedIcon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
