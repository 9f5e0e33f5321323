/*
 * Completion callback for voice playback. It restores the play-button background on the panel,
 * which it reaches through the click listener that started playback.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.media.MediaPlayer;

import cn.meltania.gyy.tv.R;

class PlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener {

    final PlayRecordClickListener parent;

     PlaybackCompletionListener( PlayRecordClickListener listener)
    {
        parent = listener;
    }

    public void onCompletion(MediaPlayer mp)
    {
        parent.activity.recordPlayingImage.setBackgroundResource(R.drawable.selector_record_play_btn);
    }
}
