/*
 * Finishes the activity when its view is clicked, with the same effect as BackClickListener.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final ParentMeetingActivity activity;
    
    FinishClickListener ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick ( View v )
    {
        activity.finish ();
    }
}
