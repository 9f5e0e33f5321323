/*
 * Checks the XMPP connection off the UI thread and posts the result to the activity's uiHandler as
 * what 11 with a Boolean, where ParentMeetingHandler requests meeting status when connected.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.os.Message;

import cn.meltania.gyy.tv.xmpp.XmppClient;

class MeetingStatusThread extends Thread
{
    final ParentMeetingActivity activity;
    
    MeetingStatusThread ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void run ()
    {
        boolean connected = XmppClient.getInstance ().isConnected ();
        Message msg = activity.uiHandler.obtainMessage ();
        msg.obj = connected;
        msg.what = 11;
        activity.uiHandler.sendMessage ( msg );
    }
}
