/*
 * Toggles the emoji panel, like AddButtonClickListener with the two panels' roles swapped. Opening
 * hides the keyboard. If the add panel is open, the panels swap at once; otherwise
 * ShowSmilePanelTask shows the emoji panel 100 ms later. Closing refocuses the field, reopens the
 * keyboard after 100 ms and resets both icons.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.os.Handler;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.KeyboardUtil;

class SmileButtonClickListener implements View.OnClickListener {
    final ChatInputPanel owner;

    SmileButtonClickListener(ChatInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Unlike the add button, this hides the record prompt on every click, whether the panel is
        // opening or closing.
        owner.beforeRecordPanel.setVisibility(View.GONE);
        if (!owner.inputBarVisible) {
            owner.inputBar.setVisibility(View.VISIBLE);
            owner.inputBarVisible = true;
        }
        if (!owner.smilePanelShown) {
            if (KeyboardUtil.isKeyboardActive(owner.activity)) {
                KeyboardUtil.hideKeyboard(owner.activity, owner.inputEdit);
            }
            if (owner.addPanelShown) {
                owner.addPanel.setVisibility(View.GONE);
                owner.addPanelShown = false;
                owner.addButton.setImageResource(R.drawable.chat_add);
                owner.smilePanel.setVisibility(View.VISIBLE);
                owner.smilePanelShown = true;
                owner.smileButton.setImageResource(R.drawable.btn_keyboard);
            } else {
                // The Handler is created on the UI thread, so the task can update views;
                // smilePanelShown stays false until it runs.
                new Handler().postDelayed(new ShowSmilePanelTask(this), 100);
            }
        } else {
            owner.inputEdit.requestFocus();
            owner.smilePanel.setVisibility(View.GONE);
            KeyboardUtil.showKeyboardDelayed(owner.activity, owner.inputEdit, 100);
            owner.smileButton.setImageResource(R.drawable.smile);
            owner.addButton.setImageResource(R.drawable.chat_add);
            owner.smilePanelShown = false;
        }
        // Every click also closes the voice panel.
        if (owner.voicePanelShown) {
            owner.voicePanel.setVisibility(View.GONE);
            owner.voicePanelShown = false;
        }
    }
}
