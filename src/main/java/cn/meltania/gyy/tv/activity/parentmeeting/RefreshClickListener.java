/*
 * A click asks the activity to confirm ending the meeting through confirmEndMeeting.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final ParentMeetingActivity activity;
    
    RefreshClickListener ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick ( View v )
    {
        activity.confirmEndMeeting ();
    }
}
