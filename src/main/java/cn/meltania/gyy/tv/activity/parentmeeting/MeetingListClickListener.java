/*
 * On click, starts MeetingListActivity with an explicit intent from ParentMeetingActivity,
 * carrying no extras.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.content.Intent;
import android.view.View;

class MeetingListClickListener implements View.OnClickListener {

    final ParentMeetingActivity activity;

    MeetingListClickListener(ParentMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MeetingListActivity.class));
    }
}
