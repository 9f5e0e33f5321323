/*
 * Adapts a JSONArray of evaluation records to list rows. Each call to getView inflates a row and
 * fills it with the trimmed time, the class name from preferences, a face icon picked from
 * appraiseLevel, the content and the evaluated students' names from DataCache.namesById. The owner
 * swaps in a new array through setRecords.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评价记录信息数据适配器
 */
public class EvaluateRecordAdapter extends BaseAdapter {

	private Activity context;
	private JSONArray records;

	public EvaluateRecordAdapter(Activity context, JSONArray recordsData) {
		this.context = context;
		this.records = recordsData;
	}

	/**
	 * Maps level codes '1', '3' and '4' to the good, medium and bad icons, the same codes
	 * CheckedChangeListener writes; any other value, including null, returns 0.
	 */
	private int getLevelIcon(String level) {
		int icon = 0;

		if ("1".equals(level)) {
			icon = R.drawable.set_good_2;
		} else if ("3".equals(level)) {
			icon = R.drawable.set_medium_2;
		} else if ("4".equals(level)) {
			icon = R.drawable.set_bad_2;
		}

		return icon;
	}

	private String joinStuNames(JSONArray studentIds) {
		StringBuilder strBdr = new StringBuilder();
		
		// Each name is followed by two spaces, so two ids yield 'nameA  nameB  ' with a trailing
		// gap.
		for (int i = 0; i < studentIds.length(); i++) {
			String id = JsonUtils.getStringAt(studentIds, i);
			strBdr.append(DataCache.namesById.get(id)).append("  ");
		}

		return strBdr.toString();
	}

	public void setRecords(JSONArray records) {
		this.records = records;
		// Replacing the reference before notifying lets a caller hand over a brand-new array, as
		// RecordHandler does after a pull-down.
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
		View view = LayoutInflater.from(context).inflate(
				R.layout.adi_evaluatercd_item, null);

		TextView time = (TextView) view.findViewById(R.id.tvTime);
		TextView clazz = (TextView) view.findViewById(R.id.tvClass);
		TextView content = (TextView) view.findViewById(R.id.tvEvaluateContent);
		TextView cheakStu = (TextView) view
				.findViewById(R.id.tvEvaluatedStus);
		ImageView face = (ImageView) view.findViewById(R.id.ivEvaluateFace);

		JSONObject recordI = (JSONObject) getItem(position);

		String t = JsonUtils.getString(recordI, "appraiseTime");
		JSONArray stuIds = JsonUtils.getJsonArrayField(recordI, "stuIds");
		String l = JsonUtils.getString(recordI, "appraiseLevel");
		String cnt = JsonUtils.getString(recordI, "appraiseContent");

		// The class comes from preferences, not from the record, so every row shows the same
		// class.
		String temp = PreferenceStore.getInstance().getString(context,
				"className");

		// appraiseTime needs at least three characters; a 19-character value is shown as its first
		// 16.
		time.setText(t.substring(0, t.length() - 3));
		clazz.setText(temp);
		face.setImageResource(getLevelIcon(l));
		content.setText(cnt);
		cheakStu.setText(joinStuNames(stuIds));

		return view;
	}

}
