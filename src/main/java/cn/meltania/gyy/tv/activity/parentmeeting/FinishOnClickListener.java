/*
 * Click handler that closes its owning activity by calling finish on it.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class FinishOnClickListener implements android.view.View.OnClickListener {

    final MeetingChatHisActivity activity;

     FinishOnClickListener( MeetingChatHisActivity chatActivity)
    {
        activity = chatActivity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }
}
