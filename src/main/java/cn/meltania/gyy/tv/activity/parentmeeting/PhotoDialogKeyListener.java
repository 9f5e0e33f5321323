package cn.meltania.gyy.tv.activity.parentmeeting;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes back while the photo dialog is open and dismisses it; other keys pass on.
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
                return true;

            default:
                break;
        }
        // Other keys reach the dialog so its buttons can be focused and pressed.
        return false;
    }
}
