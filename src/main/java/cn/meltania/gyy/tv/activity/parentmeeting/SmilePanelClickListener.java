/*
 * Toggles the smile panel in the same way AddPanelClickListener toggles the add panel, with the
 * two panels' roles swapped. Opening hides the keyboard, then swaps out an open add panel at once
 * or shows the smile panel 100 ms later through SmilePanelShowRunnable. Closing refocuses the
 * input and asks for the keyboard 100 ms later. Every click hides the pre-record layout, brings
 * back a hidden input bar and closes the voice panel.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.os.Handler;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.KeyboardUtil;

class SmilePanelClickListener implements View.OnClickListener {

    final ChatInputPanel chatPanel;

    SmilePanelClickListener(ChatInputPanel panel) {
        chatPanel = panel;
    }

    @Override
    public void onClick(View v) {
        // 隐藏录音布局
        chatPanel.beforeRecordLayout.setVisibility(View.GONE);
        if (!chatPanel.inputBarVisible) {
            chatPanel.inputBar.setVisibility(View.VISIBLE);
            chatPanel.inputBarVisible = true;
        }
        // Unlike the add path, the pre-record layout is hidden on both opening and closing, before
        // this branch.
        if (!chatPanel.smilePanelShown) {
            if (KeyboardUtil.isKeyboardActive(chatPanel.activity)) {
                KeyboardUtil.hideKeyboard(chatPanel.activity, chatPanel.chatInput);
            }
            if (chatPanel.addPanelShown) {
                // 若在添加图片键盘已显示的情况下点击表情键盘，则先隐藏添加图片键盘，显示表情键盘
                chatPanel.sendTypeLayout.setVisibility(View.GONE);
                chatPanel.addPanelShown = false;
                chatPanel.addImage.setImageResource(R.drawable.chat_add);
                chatPanel.sendSmileLayout.setVisibility(View.VISIBLE);
                chatPanel.smilePanelShown = true;
                chatPanel.smileImage.setImageResource(R.drawable.btn_keyboard);
            } else {
                // 延迟执行显示表情键盘
                new Handler().postDelayed(new SmilePanelShowRunnable(this), 100L);
            }
        } else {
            chatPanel.chatInput.requestFocus();
            chatPanel.sendSmileLayout.setVisibility(View.GONE);
            KeyboardUtil.showKeyboardDelayed(chatPanel.activity, chatPanel.chatInput, 100L);
            chatPanel.smileImage.setImageResource(R.drawable.smile);
            // Closing resets both the smile and the add icons.
            chatPanel.addImage.setImageResource(R.drawable.chat_add);
            chatPanel.smilePanelShown = false;
        }
        if (chatPanel.voicePanelShown) {
            chatPanel.voicePanel.setVisibility(View.GONE);
            chatPanel.voicePanelShown = false;
        }
    }

}
