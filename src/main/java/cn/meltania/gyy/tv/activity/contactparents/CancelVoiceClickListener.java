/*
 * Click handler that abandons a voice recording in progress and restores the owner
 * ChatInputPanel's text-input layout.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

class CancelVoiceClickListener implements View.OnClickListener {
        final ChatInputPanel owner;

        CancelVoiceClickListener(ChatInputPanel owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View paramView) {
            // The recording is cancelled before the recorder is released; the panels then return
            // to the input bar with the pre-record panel.
            owner.voiceRecordView.cancelRecording();
            owner.voiceRecordView.releaseRecorder();

            owner.inputBar.setVisibility(View.VISIBLE);
            owner.beforeRecordPanel.setVisibility(View.VISIBLE);
            owner.recordingPanel.setVisibility(View.GONE);
            owner.recordPlayPanel.setVisibility(View.GONE);

        }
    }
