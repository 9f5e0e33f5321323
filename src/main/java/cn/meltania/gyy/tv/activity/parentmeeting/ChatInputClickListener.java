/*
 * Tapping the text field brings back a hidden input bar and closes the add, smile and voice
 * panels, resetting their icons and flags on ChatInputPanel.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

import cn.meltania.gyy.tv.R;

class ChatInputClickListener implements View.OnClickListener {

    final ChatInputPanel chatPanel;

    ChatInputClickListener(ChatInputPanel panel) {
        chatPanel = panel;
    }

    @Override
    public void onClick(View v) {
        if (!chatPanel.inputBarVisible) {
            chatPanel.inputBar.setVisibility(View.VISIBLE);
            chatPanel.inputBarVisible = true;
        }
        // Each panel is closed only when its flag says it is shown, so a tap with every panel
        // already closed changes nothing beyond the input bar.
        if (chatPanel.addPanelShown) {
            chatPanel.sendTypeLayout.setVisibility(View.GONE);
            chatPanel.addImage.setImageResource(R.drawable.chat_add);
            chatPanel.addPanelShown = false;
        }
        if (chatPanel.smilePanelShown) {
            chatPanel.sendSmileLayout.setVisibility(View.GONE);
            chatPanel.smileImage.setImageResource(R.drawable.smile);
            chatPanel.smilePanelShown = false;
        }
        if (chatPanel.voicePanelShown) {
            chatPanel.voicePanel.setVisibility(View.GONE);
            chatPanel.voicePanelShown = false;
        }
    }
}
