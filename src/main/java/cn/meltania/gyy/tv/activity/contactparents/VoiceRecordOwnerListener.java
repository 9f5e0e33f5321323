/*
 * Receives the recorder's result and picks the sub-panel to show next. A zero duration shows a
 * too-short toast and returns to the record prompt. A file path opens the playback panel and
 * clears sending. A missing path shows a send-failure toast and leaves the panels unchanged.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;
import android.widget.Toast;

import cn.meltania.gyy.tv.customview.RecordListener;

class VoiceRecordOwnerListener implements RecordListener {
    final ChatInputPanel owner;

    VoiceRecordOwnerListener(ChatInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordFinished(String filePath, int duration) {
        if (duration == 0) {
            Toast.makeText(owner.activity, "时间太短", Toast.LENGTH_SHORT).show();
            owner.recordingPanel.setVisibility(View.GONE);
            owner.recordPlayPanel.setVisibility(View.GONE);
            owner.beforeRecordPanel.setVisibility(View.VISIBLE);
        } else if (filePath != null) {
            owner.recordingPanel.setVisibility(View.GONE);
            owner.recordPlayPanel.setVisibility(View.VISIBLE);
            owner.sending = false;
        } else {
            Toast.makeText(owner.activity, "发送失败", Toast.LENGTH_SHORT).show();
        }
    }
}
