/*
 * Starts the activity's media player once it reports prepared; it acts on the activity's
 * mediaPlayer field, not on the mp argument.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.media.MediaPlayer;

class PlayerPreparedListener implements android.media.MediaPlayer.OnPreparedListener {

    final MeetingChatHisActivity activity;

     PlayerPreparedListener( MeetingChatHisActivity chatActivity)
    {
        activity = chatActivity;
    }

    public void onPrepared(MediaPlayer mp)
    {
        activity.mediaPlayer.start();
    }
}
