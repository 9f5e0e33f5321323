/*
 * A click calls confirmEndMeeting on ParentMeetingActivity; this listener does nothing else.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class ParentMeetingRefreshListener implements View.OnClickListener {

    final ParentMeetingActivity activity;

    ParentMeetingRefreshListener(ParentMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmEndMeeting();
    }
}
