/*
 * Opens the meeting booking dialog through the activity's chat controller when the chat action
 * view is clicked.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class ChatActionClickListener implements View.OnClickListener
{
    final ParentMeetingActivity activity;
    
    ChatActionClickListener ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick ( View v )
    {
        activity.chatController.showOrderMeetingDialog ();
    }
}
