/*
 * Restarts the chat connection on click and shows a progress dialog. Three seconds later it hands
 * control to the activity's connection check through DelayedStartRunnable.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.os.Handler;
import android.view.View;

import cn.meltania.gyy.tv.activity.main.MainActivity;
import cn.meltania.gyy.tv.util.DialogHelper;

class CreateMeetingClickListener implements View.OnClickListener
{
    final ParentMeetingActivity activity;
    
    CreateMeetingClickListener ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick ( View v )
    {
        DialogHelper.dismissDialog ();
        MainActivity.xmppBinder.reconnect ();
        DialogHelper.showProgressDialog ( activity , "" );
        // The Handler binds to the clicking thread's looper, so the check runs on that same thread
        // after 3000 ms.
        new Handler ().postDelayed ( new DelayedStartRunnable ( this ) , 3000 );
    }
}
