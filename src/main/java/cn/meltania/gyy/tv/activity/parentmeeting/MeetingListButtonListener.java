/*
 * On click, opens MeetingListActivity from ParentMeetingActivity with a plain explicit intent and
 * no extras.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.content.Intent;
import android.view.View;

class MeetingListButtonListener implements View.OnClickListener {

    final ParentMeetingActivity activity;

    MeetingListButtonListener(ParentMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(
                new Intent(activity, MeetingListActivity.class));
    }
}
