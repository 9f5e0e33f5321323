/*
 * Sends the chat input's text on click and then empties the input; an empty input is still passed
 * to sendTextMessage.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class SendMessageClickListener implements View.OnClickListener
{
    final ParentMeetingActivity activity;
    
    SendMessageClickListener ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick ( View v )
    {
        String text = activity.chatInput.getText ().toString ();
        activity.sendTextMessage ( text );
        activity.chatInput.setText ( "" );
    }
}
