/*
 * Starts playback through the panel's voice recorder. The button background switches to its stop
 * state, and a PlaybackCompletionListener switches it back to play when playback ends.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

import cn.meltania.gyy.tv.R;

class PlayRecordClickListener implements android.view.View.OnClickListener {

    final ChatInputPanel activity;

     PlayRecordClickListener( ChatInputPanel panel)
    {
        activity = panel;
    }

    public void onClick(View v)
    {
        activity.recordPlayingImage.setBackgroundResource(R.drawable.selector_record_stop_btn);
        activity.voiceRecorder.play(new PlaybackCompletionListener(this));
    }
}
