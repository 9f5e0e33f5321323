/*
 * Runs 100 ms after an emoji-button click when the add panel was closed, and shows the emoji panel
 * while setting its flag and keyboard icon together.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

import cn.meltania.gyy.tv.R;

class ShowSmilePanelTask implements Runnable {
    final SmileButtonClickListener owner;

    ShowSmilePanelTask(SmileButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.smilePanel.setVisibility(View.VISIBLE);
        owner.owner.smilePanelShown = true;
        owner.owner.smileButton.setImageResource(R.drawable.btn_keyboard);
    }
}
