/*
 * Long-click handler that switches the owner's panels to the recording view, creates a new file
 * path and starts recording. Returning true consumes the long click, so no normal click follows
 * it.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

class VoiceLongClickListener implements View.OnLongClickListener {
        final ChatInputPanel owner;

        VoiceLongClickListener(ChatInputPanel owner) {
            this.owner = owner;
        }

        @Override
        public boolean onLongClick(View view) {
            owner.beforeRecordPanel.setVisibility(View.GONE);
            owner.recordingPanel.setVisibility(View.VISIBLE);
            owner.recordPlayPanel.setVisibility(View.GONE);
            owner.voiceRecordView.newFilePath();
            owner.voiceRecordView.startRecording();
            return true;
        }
    }
