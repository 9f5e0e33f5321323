/*
 * Closes every popup panel when the text field is clicked, shows the input bar again, and resets
 * the add and emoji icons. Unlike ChatInputPanel.a(), it ignores the sending flag and leaves the
 * recording sub-panels alone.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

import cn.meltania.gyy.tv.R;

class HideAllPanelsClickListener implements View.OnClickListener {
    final ChatInputPanel owner;

    HideAllPanelsClickListener(ChatInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        if (!owner.inputBarVisible) {
            owner.inputBar.setVisibility(View.VISIBLE);
            owner.inputBarVisible = true;
        }
        if (owner.addPanelShown) {
            owner.addPanel.setVisibility(View.GONE);
            owner.addButton.setImageResource(R.drawable.chat_add);
            owner.addPanelShown = false;
        }
        if (owner.smilePanelShown) {
            owner.smilePanel.setVisibility(View.GONE);
            owner.smileButton.setImageResource(R.drawable.smile);
            owner.smilePanelShown = false;
        }
        // The voice panel has no icon to reset, so only its view and flag change.
        if (owner.voicePanelShown) {
            owner.voicePanel.setVisibility(View.GONE);
            owner.voicePanelShown = false;
        }
    }
}
