/*
 * Toggles the extra-actions panel under the chat input and keeps ChatInputPanel's visibility flags
 * and button icons in step with the screen. Opening hides the keyboard and the record prompt. If
 * the emoji panel is open, the two panels swap at once; otherwise the add panel appears 100 ms
 * later through ShowAddPanelTask. Closing refocuses the text field and reopens the keyboard.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.os.Handler;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.KeyboardUtil;

class AddButtonClickListener implements View.OnClickListener {
    final ChatInputPanel owner;

    AddButtonClickListener(ChatInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        if (!owner.inputBarVisible) {
            owner.inputBar.setVisibility(View.VISIBLE);
            owner.inputBarVisible = true;
        }
        if (!owner.addPanelShown) {
            owner.beforeRecordPanel.setVisibility(View.GONE);
            if (KeyboardUtil.isKeyboardActive(owner.activity)) {
                KeyboardUtil.hideKeyboard(owner.activity, owner.inputEdit);
            }
            if (owner.smilePanelShown) {
                owner.smilePanel.setVisibility(View.GONE);
                owner.smilePanelShown = false;
                owner.smileButton.setImageResource(R.drawable.smile);
                owner.addPanel.setVisibility(View.VISIBLE);
                owner.addPanelShown = true;
                owner.addButton.setImageResource(R.drawable.btn_keyboard);
            } else {
                // The Handler is created on the click's thread, which is the UI thread, so
                // ShowAddPanelTask can touch views; addPanelShown stays false until the task runs.
                new Handler().postDelayed(new ShowAddPanelTask(this), 100);
            }
        } else {
            owner.inputEdit.requestFocus();
            owner.addPanel.setVisibility(View.GONE);
            KeyboardUtil.showKeyboardDelayed(owner.activity, owner.inputEdit, 100);
            owner.addButton.setImageResource(R.drawable.chat_add);
            owner.addPanelShown = false;
        }
        // This runs after either branch, so every click on this button closes the voice panel.
        if (owner.voicePanelShown) {
            owner.voicePanel.setVisibility(View.GONE);
            owner.voicePanelShown = false;
        }
    }
}
