/*
 * Media-player completion listener whose callback is empty, so playback ending triggers no action;
 * the activity reference is unused.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.media.MediaPlayer;

class EmptyCompletionListener2 implements android.media.MediaPlayer.OnCompletionListener {

    final MeetingChatHisActivity activity;

    EmptyCompletionListener2( MeetingChatHisActivity chatActivity)
    {
        activity = chatActivity;
    }

    public void onCompletion(MediaPlayer mp)
    {
    }
}
