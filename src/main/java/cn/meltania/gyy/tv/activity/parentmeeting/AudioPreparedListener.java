/*
 * Starts playback on the activity's shared player once asynchronous preparation finishes; it acts
 * on activity.mediaPlayer, not on the player passed in.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener
{
    final ParentMeetingActivity activity;
    
    AudioPreparedListener ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onPrepared ( MediaPlayer mediaPlayer )
    {
        activity.mediaPlayer.start ();
    }
}
