/*
 * Switches the panel to its recording layout, hiding the pre-recording, playback and text input
 * views, and sets the sending flag.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class ShowRecorderClickListener implements android.view.View.OnClickListener {

    final ChatInputPanel activity;

    ShowRecorderClickListener( ChatInputPanel panel)
    {
        activity = panel;
    }

    public void onClick(View v)
    {
        // The previous recorder is released before newFilePath and startRecording, so each press
        // begins a new recording at a newly chosen path.
        activity.voiceRecorder.releaseRecorder();
        activity.beforeRecordLayout.setVisibility(View.GONE);
        activity.recordingLayout.setVisibility(View.VISIBLE);
        activity.recordPlayLayout.setVisibility(View.GONE);
        activity.inputBar.setVisibility(View.GONE);
        activity.voiceRecorder.newFilePath();
        activity.voiceRecorder.startRecording();
        activity.sending = true;
    }
}
