/*
 * Completion listener that restores the record play button image once the clip finishes. It
 * reaches the ChatInputPanel through the owning PlayButtonClickListener's owner field.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.media.MediaPlayer;

import cn.meltania.gyy.tv.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        final PlayButtonClickListener owner;

        PlaybackCompletionListener(PlayButtonClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void onCompletion(MediaPlayer paramMediaPlayer) {
            owner.owner.recordPlayingIcon.setBackgroundResource(R.drawable.selector_record_play_btn);
        }
    }
