/*
 * Click handler that starts a new voice recording. It releases any earlier recorder, switches the
 * owner's panels to the recording view, creates a new file path, starts recording and sets the
 * sending flag.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

class OwnerVoiceOpenClickListener implements View.OnClickListener {
        final ChatInputPanel owner;

        OwnerVoiceOpenClickListener(ChatInputPanel owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View paramView) {
            // Releasing first drops any recorder left from an earlier take before a new one
            // starts.
            owner.voiceRecordView.releaseRecorder();
            owner.beforeRecordPanel.setVisibility(View.GONE);
            owner.recordingPanel.setVisibility(View.VISIBLE);
            owner.recordPlayPanel.setVisibility(View.GONE);
            owner.inputBar.setVisibility(View.GONE);
            owner.voiceRecordView.newFilePath();
            owner.voiceRecordView.startRecording();
            owner.sending = true;

        }
    }
