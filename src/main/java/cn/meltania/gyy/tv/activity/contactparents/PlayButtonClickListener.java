/*
 * Click handler that plays the recorded voice clip and switches the play icon to the stop image. A
 * PlaybackCompletionListener built on this listener switches the icon back when playback ends.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

import cn.meltania.gyy.tv.R;

class PlayButtonClickListener implements View.OnClickListener {
        final ChatInputPanel owner;

        PlayButtonClickListener(ChatInputPanel owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            owner.recordPlayingIcon.setBackgroundResource(R.drawable.selector_record_stop_btn);
            owner.voiceRecordView.play(new PlaybackCompletionListener(this));
        }
    }
