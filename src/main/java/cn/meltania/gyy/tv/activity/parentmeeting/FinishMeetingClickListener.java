/*
 * Builds an end-meeting request as JSON from stored preferences and the current meetingInfo, and
 * sends it as a message over the meeting chat.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

import org.json.JSONObject;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

class FinishMeetingClickListener implements View.OnClickListener
{
    final ParentMeetingActivity activity;
    
    FinishMeetingClickListener ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick ( View v )
    {
        JSONObject json8 = new JSONObject ();
        JsonUtils.putSafely ( json8 , "opType" , "3" );
        JsonUtils.putSafely ( json8 , "clsId" , PreferenceStore.getInstance ().getString ( activity , "classId" ) );
        // This token matches the finishMeeting branch of ParentMeetingHandler case 9, which resets
        // the action bar and title to state 0.
        JsonUtils.putSafely ( json8 , "token" , "finishMeeting" );
        JsonUtils.putSafely ( json8 , "mId" , JsonUtils.getString ( activity.meetingInfo , "meeting_id" ) );
        JsonUtils.putSafely ( json8 , "creator" , PreferenceStore.getInstance ().getString ( activity , "userName" ) + "老师" );
        
        try
        {
            activity.meetingChat.sendMessage ( json8.toString () );
        }
        catch ( Exception e )
        {
            // Send failures are only logged; the user gets no notice and the screen state stays as
            // it was.
            e.printStackTrace ();
        }
        
    }
}
