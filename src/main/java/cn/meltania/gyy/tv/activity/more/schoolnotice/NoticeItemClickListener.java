/*
 * Handles a tap on a notice row: adds its id to the comma-separated clicked ids kept on the
 * activity and in preferences, marks the row selected, refreshes the adapter and opens the notice
 * in InfoDetailsActivity.
 */
package cn.meltania.gyy.tv.activity.more.schoolnotice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.activity.common.infodetails.InfoDetailsActivity;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.Map;

class NoticeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final SchoolNoticeActivity activity;

	NoticeItemClickListener(SchoolNoticeActivity schoolnoticeactivity) {
		super();
		activity = schoolnoticeactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// the pull-to-refresh list has a header row
		int j = i - 1;
		// For example, position 3 reads notices.get(2).
		String ss = (String) ((Map) activity.notices.get(j))
				.get("noticesId");
		String s = (String) ((Map) activity.notices.get(j))
				.get("title");
		Intent intent = null;
		String s1 = (String) ((Map) activity.notices.get(j))
				.get("time");
		// The first click stores the id alone and later clicks append ",id" without a duplicate
		// check: "12", then "12,15", then "12,15,15" if 15 is tapped again.
		if (StringUtils.isEmpty(activity.clickedIds)) {
			activity.clickedIds = ss;
			activity.prefsEditor.putString("schoolNoticeIDClicked", ss);
		} else {
			activity.clickedIds = (new StringBuilder()).append(activity.clickedIds)
					.append(",").append(ss).toString();
			activity.prefsEditor.putString("schoolNoticeIDClicked",
					activity.clickedIds);
		}
		// The ids are saved before the details screen starts.
		activity.prefsEditor.commit();
		((Map) activity.notices.get(j)).put("isSelected", "1");
		activity.noticeAdapter.items = activity.notices;
		activity.noticeAdapter.notifyDataSetChanged();
		intent = new Intent(activity, InfoDetailsActivity.class);
		intent.putExtra("INFO_TYPE", 1);
		intent.putExtra("INFO_ID", ss);
		intent.putExtra("INFO_MODEL", s);
		intent.putExtra("INFO_TIME", s1);
		activity.startActivity(intent);
	}
}
