/*
 * Click handler that reloads the activity's message list by calling refreshList; it keeps no state
 * of its own.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class ReloadClickListener2 implements android.view.View.OnClickListener {

    final MeetingChatHisActivity activity;

     ReloadClickListener2( MeetingChatHisActivity chatActivity)
    {
        activity = chatActivity;
    }

    public void onClick(View view)
    {
        activity.refreshList();
    }
}
