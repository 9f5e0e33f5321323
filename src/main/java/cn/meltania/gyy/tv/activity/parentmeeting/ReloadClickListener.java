/*
 * Reloads the chat on click when the network is up, clearing messageList first so the refresh
 * starts from empty. Without network it shows view state "5".
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

import cn.meltania.gyy.tv.util.CommonUtils;

class ReloadClickListener implements View.OnClickListener
{
    final ParentMeetingActivity activity;
    
    ReloadClickListener ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick ( View v )
    {
        if ( CommonUtils.isNetworkAvailable ( activity ) )
        {
            activity.messageList.clear ();
            activity.refreshChat ();
        }
        else
        {
            activity.showViewsForState ( "5" );
        }
    }
}
