/*
 * Cancels the current recording and releases the recorder. It then restores the text input bar and
 * the pre-recording layout, hiding the recording and playback views.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class StopRecordClickListener implements android.view.View.OnClickListener {

    final ChatInputPanel activity;

     StopRecordClickListener( ChatInputPanel panel)
    {
        activity = panel;
    }

    public void onClick(View v)
    {
        activity.voiceRecorder.cancelRecording();
        activity.voiceRecorder.releaseRecorder();
        activity.inputBar.setVisibility(View.VISIBLE);
        activity.beforeRecordLayout.setVisibility(View.VISIBLE);
        activity.recordingLayout.setVisibility(View.GONE);
        activity.recordPlayLayout.setVisibility(View.GONE);
    }
}
