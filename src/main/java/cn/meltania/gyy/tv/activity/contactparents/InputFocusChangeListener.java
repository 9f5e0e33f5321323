/*
 * Focus listener that, when the chat input field gains focus, shows the text input bar and closes
 * any open add, smile or voice panel on the owner ChatInputPanel.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

import cn.meltania.gyy.tv.R;

/**
     * 输入框焦点变化时的监听
     */
    class InputFocusChangeListener implements View.OnFocusChangeListener {
    	/**
    	 * Runs only when the input field gains focus.
    	 */
    	final ChatInputPanel owner;

        InputFocusChangeListener(ChatInputPanel owner) {
            this.owner = owner;
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            // Losing focus changes nothing, and the panels stay as they are.
            if (!b) {
                return;
            }
            // Each step is gated by the owner's flag for that view and updates the flag with it,
            // so the flags stay in step with those set by AddPanelCloseClickListener.
            if (!owner.inputBarVisible) {
                owner.inputBar.setVisibility(View.VISIBLE);
                owner.beforeRecordPanel.setVisibility(View.GONE);
                owner.inputBarVisible = true;
            }
            // Closing a panel also resets its toggle button to the closed image.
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
            if (owner.voicePanelShown) {
                owner.voicePanel.setVisibility(View.GONE);
                owner.voicePanelShown = false;
            }
        }
    }
