/*
 * Click handler that hides the add panel and the text input bar, and shows the voice panel in its
 * pre-recording layout.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

import cn.meltania.gyy.tv.R;

class HidePanelsClickListener implements android.view.View.OnClickListener {

    final ChatInputPanel activity;

     HidePanelsClickListener( ChatInputPanel panel)
    {
        activity = panel;
    }

    public void onClick(View v)
    {
        activity.sendTypeLayout.setVisibility(View.GONE);
        activity.addImage.setImageResource(R.drawable.chat_add);
        // addPanelShown and inputBarVisible must track the views, because InputFocusChangeListener
        // reads them to decide what to hide or show.
        activity.addPanelShown = false;
        activity.voicePanel.setVisibility(View.VISIBLE);
        activity.beforeRecordLayout.setVisibility(View.VISIBLE);
        activity.recordPlayLayout.setVisibility(View.GONE);
        activity.recordingLayout.setVisibility(View.GONE);
        activity.inputBar.setVisibility(View.GONE);
        activity.inputBarVisible = false;
    }
}
