/*
 * Click handler for the cancel button of the confirmation prompt. It closes both the meeting form
 * and the prompt without sending anything.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.app.Dialog;
import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class CancelDialogClickListener implements android.view.View.OnClickListener {

    final CreateMeetingClickListener2 parent;
    private final Dialog dialog;

    CancelDialogClickListener( CreateMeetingClickListener2 listener, Dialog meetingDialog)
    {
        parent = listener;
        dialog = meetingDialog;
    }

    public void onClick(View view)
    {
        // The form dialog is dismissed first, then DialogHelper closes the prompt it is showing,
        // so cancelling closes both layers, not just the prompt.
        dialog.dismiss();
        DialogHelper.dismissDialog();
    }
}
