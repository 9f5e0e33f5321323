/*
 * A completion listener with no action: when playback ends, the player is neither released nor
 * cleared from the activity.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.media.MediaPlayer;

class EmptyCompletionListener implements MediaPlayer.OnCompletionListener
{
    final ParentMeetingActivity activity;
    
    EmptyCompletionListener ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onCompletion ( MediaPlayer mediaPlayer )
    {
        
    }
}
