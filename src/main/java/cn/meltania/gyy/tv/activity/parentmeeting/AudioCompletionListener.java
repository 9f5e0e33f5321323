/*
 * Frees the activity's shared player once playback ends and clears the field, so code that checks
 * activity.mediaPlayer for null sees no live player.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener
{
    final ParentMeetingActivity activity;
    
    AudioCompletionListener ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onCompletion ( MediaPlayer mediaPlayer )
    {
        activity.mediaPlayer.release ();
        activity.mediaPlayer = null;
    }
}
