/*
 * Click handler that calls takePhoto on the panel, then hides the input panels and closes the
 * add-photo dialog, in that order.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class MeetingSetupClickListener implements android.view.View.OnClickListener {

    final ChatInputPanel activity;

     MeetingSetupClickListener( ChatInputPanel panel)
    {
        activity = panel;
    }

    public void onClick(View view)
    {
        activity.takePhoto();
        activity.hidePanels();
        activity.dismissAddPhotoDialog();
    }
}
