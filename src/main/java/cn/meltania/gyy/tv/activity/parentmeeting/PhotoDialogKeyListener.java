package cn.meltania.gyy.tv.activity.parentmeeting;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes every key while the photo dialog is open; back dismisses it.
 */
class PhotoDialogKeyListener implements DialogInterface.OnKeyListener {

    final ChatInputPanel chatPanel;

    PhotoDialogKeyListener(ChatInputPanel panel) {
        chatPanel = panel;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only dismisses, so photoDialog is kept and reused by the next show.
                dialog.dismiss();
                break;

            default:
                break;
        }
        // Returning true also swallows other keys so they do not reach the dialog.
        return true;
    }
}
