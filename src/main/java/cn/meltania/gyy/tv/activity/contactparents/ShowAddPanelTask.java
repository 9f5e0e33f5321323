/*
 * Runs 100 ms after an add-button click when the emoji panel was closed, and shows the add panel
 * while setting its flag and keyboard icon together.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

import cn.meltania.gyy.tv.R;

class ShowAddPanelTask implements Runnable {
    final AddButtonClickListener owner;

    ShowAddPanelTask(AddButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.addPanel.setVisibility(View.VISIBLE);
        owner.owner.addPanelShown = true;
        owner.owner.addButton.setImageResource(R.drawable.btn_keyboard);
    }
}
