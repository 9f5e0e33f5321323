/*
 * Click handler that only dismisses the dialog it was built with; onClick never reads the stored
 * panel reference.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements android.view.View.OnClickListener {

    final ChatInputPanel activity;
    private final Dialog dialog;

    DismissDialogClickListener( ChatInputPanel panel, Dialog shownDialog)
    {
        activity = panel;
        dialog = shownDialog;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
