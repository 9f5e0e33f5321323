/*
 * When the text input gains focus, this brings the input bar into view in place of the
 * pre-recording layout. It also closes whichever of the add, smiley and voice panels is open,
 * keeping each panel's flag in step with its view.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

import cn.meltania.gyy.tv.R;

class InputFocusChangeListener implements android.view.View.OnFocusChangeListener {

    final ChatInputPanel activity;

     InputFocusChangeListener( ChatInputPanel panel)
    {
        activity = panel;
    }

    public void onFocusChange(View v, boolean hasFocus)
    {
        // Losing focus changes nothing; every panel stays as it is.
        if(!hasFocus)
        {
            return;
        }
        // Each flag check turns its step into a no-op when that view is already in the wanted
        // state, so repeated focus events do nothing extra.
        if(!activity.inputBarVisible)
        {
            activity.inputBar.setVisibility(View.VISIBLE);
            activity.beforeRecordLayout.setVisibility(View.GONE);
            activity.inputBarVisible = true;
        }
        if(activity.addPanelShown)
        {
            activity.sendTypeLayout.setVisibility(View.GONE);
            activity.addImage.setImageResource(R.drawable.chat_add);
            activity.addPanelShown = false;
        }
        if(activity.smilePanelShown)
        {
            activity.sendSmileLayout.setVisibility(View.GONE);
            activity.smileImage.setImageResource(R.drawable.smile);
            activity.smilePanelShown = false;
        }
        if(activity.voicePanelShown)
        {
            activity.voicePanel.setVisibility(View.GONE);
            activity.voicePanelShown = false;
        }
    }
}
