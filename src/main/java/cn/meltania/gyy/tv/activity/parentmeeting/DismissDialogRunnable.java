/*
 * Runnable whose run only dismisses the dialog given at construction; the panel reference is
 * stored but not read here.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.app.Dialog;

class DismissDialogRunnable implements Runnable {

    final ChatInputPanel activity;
    private final Dialog dialog;

     DismissDialogRunnable( ChatInputPanel panel, Dialog shownDialog)
    {
        activity = panel;
        dialog = shownDialog;
    }

    public void run()
    {
        dialog.dismiss();
    }
}
