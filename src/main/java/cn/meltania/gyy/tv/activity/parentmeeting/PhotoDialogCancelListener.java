/*
 * The photo dialog's cancel button goes through dismissAddPhotoDialog, which dismisses the dialog
 * and drops the instance so the next open rebuilds it.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class PhotoDialogCancelListener implements View.OnClickListener {

    final ChatInputPanel chatPanel;

    PhotoDialogCancelListener(ChatInputPanel panel) {
        chatPanel = panel;
    }

    @Override
    public void onClick(View v) {
        chatPanel.dismissAddPhotoDialog();
    }

}
