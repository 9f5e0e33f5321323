/*
 * Opens MeetingChatHisActivity for the tapped meeting, passing its subject as "title" and its
 * meeting_id as "meetingId".
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONObject;

class MeetingItemClickListener implements AdapterView.OnItemClickListener {
	final MeetingListController controller;

	MeetingItemClickListener(MeetingListController controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is one ahead of the meetings index, so tapping position 1 reads
		// meetings entry 0.
		JSONObject object = (JSONObject) controller.meetings.get(position - 1);
		String meetingId = JsonUtils.getString(object, "meeting_id");
		Intent intent = new Intent(controller.activity, MeetingChatHisActivity.class);
		intent.putExtra("title", JsonUtils.getString(object, "meeting_subject"));
		intent.putExtra("meetingId", meetingId);
		controller.activity.startActivity(intent);
	}
}
