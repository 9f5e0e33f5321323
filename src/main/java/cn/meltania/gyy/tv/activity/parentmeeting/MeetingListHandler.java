/*
 * Applies meeting list replies on the controller's thread: checks the token, toggles the
 * empty-state layout, appends rows and ends the refresh.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MeetingListHandler extends Handler {
	final MeetingListController controller;

	MeetingListHandler(MeetingListController controller) {
		this.controller = controller;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			String json = (String) msg.obj;
			try {
				JSONObject object = new JSONObject(json);
				String token = JsonUtils.getString(object, "token");
				// A reply for an older request is dropped without ending the refresh;
				// RefreshCompleteTask still ends it later.
				if (!controller.token.equals(token)) {
					break;
				}
				JSONArray array = JsonUtils.getJsonArrayField(object, "list");
				// Empty state only when no rows are shown and this reply adds none; tapping it
				// requests page 1 again.
				if (controller.meetings.size() == 0 && array.length() == 0) {
					controller.noDataLayout.setVisibility(View.VISIBLE);
					controller.listView.setVisibility(View.GONE);
					controller.noDataLayout.setOnClickListener(new RetryClickListener(this));
				} else {
					controller.noDataLayout.setVisibility(View.GONE);
					controller.listView.setVisibility(View.VISIBLE);
				}
				// Rows are appended, so page 2 follows page 1 unless a pull-down cleared the list
				// first.
				for (int i = 0; i < array.length(); i++) {
					controller.meetings.add(array.getJSONObject(i));
				}
				controller.adapter.notifyDataSetChanged();
				controller.listView.onRefreshComplete();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
