/*
 * Runs the deferred half of opening the add panel: it shows sendTypeLayout, sets addPanelShown and
 * puts the keyboard image on the add button, reaching the panel through the listener that posted
 * it.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

import cn.meltania.gyy.tv.R;

class AddPanelShowRunnable implements Runnable {

    final AddPanelClickListener listener;

    AddPanelShowRunnable(AddPanelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.chatPanel.sendTypeLayout.setVisibility(View.VISIBLE);
        listener.chatPanel.addPanelShown = true;
        listener.chatPanel.addImage.setImageResource(R.drawable.btn_keyboard);
    }
}
