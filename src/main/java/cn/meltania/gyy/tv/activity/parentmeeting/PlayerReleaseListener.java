/*
 * On playback completion, releases the activity's media player and sets the field to null. Any
 * later playback therefore needs a new player to be created first.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.media.MediaPlayer;

class PlayerReleaseListener implements android.media.MediaPlayer.OnCompletionListener {

    final MeetingChatHisActivity activity;

     PlayerReleaseListener( MeetingChatHisActivity chatActivity)
    {
        activity = chatActivity;
    }

    public void onCompletion(MediaPlayer mp)
    {
        activity.mediaPlayer.release();
        activity.mediaPlayer = null;
    }
}
