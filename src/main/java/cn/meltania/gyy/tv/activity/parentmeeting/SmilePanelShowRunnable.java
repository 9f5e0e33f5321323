/*
 * Runs the deferred half of opening the smile panel: it shows sendSmileLayout, sets
 * smilePanelShown and puts the keyboard image on the smile button, reaching the panel through the
 * listener that posted it.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

import cn.meltania.gyy.tv.R;

class SmilePanelShowRunnable implements Runnable {

    final SmilePanelClickListener listener;

    SmilePanelShowRunnable(SmilePanelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.chatPanel.sendSmileLayout.setVisibility(View.VISIBLE);
        listener.chatPanel.smilePanelShown = true;
        listener.chatPanel.smileImage.setImageResource(R.drawable.btn_keyboard);
    }
}
