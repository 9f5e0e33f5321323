package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

/**
 * Discards the current recording and returns to the idle panel.
 */
class StopRecordClickListener implements android.view.View.OnClickListener {

    final ChatInputPanel activity;

     StopRecordClickListener( ChatInputPanel panel)
    {
        activity = panel;
    }

    public void onClick(View v)
    {
        // The file is deleted before stop is called.
        activity.voiceRecorder.cancelRecording();
        activity.voiceRecorder.releaseRecorder();
        activity.inputBar.setVisibility(0);
        activity.beforeRecordLayout.setVisibility(0);
        activity.recordingLayout.setVisibility(8);
        activity.recordPlayLayout.setVisibility(8);
    }
}
