/*
 * Click handler that asks the input panel to show the dialog opened by showOrderMeetingDialog.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class SecondActionClickListener implements android.view.View.OnClickListener {

    final ChatInputPanel activity;

     SecondActionClickListener( ChatInputPanel panel)
    {
        activity = panel;
    }

    public void onClick(View v)
    {
        activity.showOrderMeetingDialog();
    }
}
