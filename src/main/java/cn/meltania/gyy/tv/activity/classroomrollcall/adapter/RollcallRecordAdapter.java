/*
 * Shows attendance records from a JSONArray, one row per record with its name, the participant
 * count, the remainder after subtracting the ids in its list, and the names for those ids. Counts
 * come from the shared DataCache participant list, and names are looked up by id in
 * DataCache.namesById.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 考勤列表适配器
 */
public class RollcallRecordAdapter extends BaseAdapter{
	
	private Activity activity;
	private JSONArray records;


	/**
	 * records must not be null, since getCount reads its length.
	 */
	public RollcallRecordAdapter(Activity activity,JSONArray records) {
		this.activity = activity;
		this.records = records;
	}

	/**
	 * Swaps in the new array and asks the list to redraw.
	 */
	public void setRecords(JSONArray newValue) {
		this.records = newValue;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.length();
	}

	@Override
	public Object getItem(int position) {
		return JsonUtils.getJsonObjectAt(records, position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View root = LayoutInflater.from(activity).inflate(R.layout.adi_pulltorefreshlistview_rollcall_record, null);
		final TextView tvTime = (TextView) root.findViewById(R.id.tvTime);
		final TextView tvLe = (TextView) root.findViewById(R.id.tvDueCome);
		final TextView tvSh = (TextView) root.findViewById(R.id.tvActualCome);
		final TextView tvQj = (TextView) root.findViewById(R.id.tvAbsent);

		
		final JSONObject obj = (JSONObject) getItem(position);
		final JSONArray list = JsonUtils.getJsonArrayField(obj, "list");
		final String name = JsonUtils.getString(obj, "name");
		
		// Example: 30 participants and 2 ids in list show 30 here and 28 in the next value.
		final String le = String.valueOf(DataCache.participants.size());
		final String sh = String.valueOf(DataCache.participants.size()-Integer.valueOf(list.length()));
		final String qj = buildNameList(list);
		
		tvTime.setText(name);
		tvLe.setText(le);
		tvSh.setText(sh);
		tvQj.setText(qj);
		

		return root;
	}

	/**
	 * Joins the name for each id in list, each followed by two spaces; an empty list gives 无.
	 */
	private String buildNameList(JSONArray list) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < list.length(); i++) {
			String stuId = JsonUtils.getStringAt(list, i);
			builder.append((String) DataCache.namesById.get(stuId)).append("  ");
		}
		// The builder is empty only when list has no ids, since every iteration appends the
		// separator.
		if (StringUtils.isEmpty(builder.toString())) {
			builder.append("无");
		}
		return builder.toString();
	}
}
