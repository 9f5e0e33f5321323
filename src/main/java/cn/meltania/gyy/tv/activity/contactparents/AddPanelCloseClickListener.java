/*
 * Click handler that closes the owner ChatInputPanel's add panel and puts its voice area back in
 * the pre-record state. It writes directly to the owner's views and its addPanelShown and
 * inputBarVisible flags.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

import cn.meltania.gyy.tv.R;

class AddPanelCloseClickListener implements View.OnClickListener {
        final ChatInputPanel owner;

        AddPanelCloseClickListener(ChatInputPanel owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View paramView) {
            owner.addPanel.setVisibility(View.GONE);
            owner.addButton.setImageResource(R.drawable.chat_add);
            owner.addPanelShown = false;
            owner.voicePanel.setVisibility(View.VISIBLE);

            owner.beforeRecordPanel.setVisibility(View.VISIBLE);
            owner.recordPlayPanel.setVisibility(View.GONE);
            owner.recordingPanel.setVisibility(View.GONE);
            owner.inputBar.setVisibility(View.GONE);

            // This is cleared together with hiding the input bar, so InputFocusChangeListener
            // shows the bar again the next time the input field gains focus.
            owner.inputBarVisible = false;
        }
    }
