/*
 * Click handler that asks the input panel to show its add-photo dialog; it holds no state beyond
 * the panel reference.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

class FirstActionClickListener implements android.view.View.OnClickListener {

    final ChatInputPanel activity;

     FirstActionClickListener( ChatInputPanel panel)
    {
        activity = panel;
    }

    public void onClick(View view)
    {
        activity.showAddPhotoDialog();
    }
}
