/*
 * Lists schools from a JSONArray as one text row per element, showing the element's fullName
 * value. The array can be replaced at any time through setSchools.
 */
package cn.meltania.gyy.tv.activity.classset.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced by setSchools, whose notifyDataSetChanged call makes the list query getCount and
	 * getView again.
	 */
	private JSONArray schools;
	
	public SchoolAdapter(Context context, JSONArray schools) {
		this.context = context;
		this.schools = schools;
	}
	
	/**
	 * Reads the element at this index through JsonUtils; getItem and getView both go through here.
	 */
	public JSONObject getSchoolAt(int position) {
		return JsonUtils.getJsonObjectAt(schools, position);
	}

	public void setSchools(JSONArray schools) {
		this.schools = schools;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return schools.length();
	}

	@Override
	public Object getItem(int position) {
		return getSchoolAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no view state carries
		// over between positions.
		View root = LayoutInflater.from(context).inflate(R.layout.adi_schoolrst, null);
		
		TextView schoolName = (TextView) root.findViewById(R.id.tvSchool);
		
		JSONObject obj = getSchoolAt(position);
		String name = JsonUtils.getString(obj, "fullName");
		schoolName.setText(name);
		
		return root;
	}
}
