/*
 * Toggles the add panel (sendTypeLayout) under the chat input and keeps the flags on the shared
 * ChatInputPanel in step with the screen. Opening the add panel closes an open smile panel in the
 * same step, and every click closes the voice panel and brings back a hidden input bar.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.os.Handler;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.KeyboardUtil;

class AddPanelClickListener implements View.OnClickListener {

    final ChatInputPanel chatPanel;

    AddPanelClickListener(ChatInputPanel panel) {
        chatPanel = panel;
    }

    @Override
    public void onClick(View v) {
        if (!chatPanel.inputBarVisible) {
            chatPanel.inputBar.setVisibility(View.VISIBLE);
            chatPanel.inputBarVisible = true;
        }
        // Opening path: the soft keyboard is hidden first. If the smile panel is open, the two
        // panels swap at once; otherwise AddPanelShowRunnable shows the add panel 100 ms later.
        if (!chatPanel.addPanelShown) {
            chatPanel.beforeRecordLayout.setVisibility(View.GONE);
            if (KeyboardUtil.isKeyboardActive(chatPanel.activity)) {
                KeyboardUtil.hideKeyboard(chatPanel.activity, chatPanel.chatInput);
            }
            if (chatPanel.smilePanelShown) {
                // 若在表情键盘已显示的情况下点击添加图片，则先隐藏表情键盘，显示添加图片键盘
                chatPanel.sendSmileLayout.setVisibility(View.GONE);
                chatPanel.smilePanelShown = false;
                chatPanel.smileImage.setImageResource(R.drawable.smile);
                chatPanel.sendTypeLayout.setVisibility(View.VISIBLE);
                chatPanel.addPanelShown = true;
                chatPanel.addImage.setImageResource(R.drawable.btn_keyboard);
            } else {
                // 延迟执行显示图片发送键盘
                new Handler().postDelayed(new AddPanelShowRunnable(this), 100L);
            }
        } else {
            // Closing path: the input regains focus before the delayed keyboard request, and the
            // add icon goes back to chat_add.
            chatPanel.chatInput.requestFocus();
            chatPanel.sendTypeLayout.setVisibility(View.GONE);
            KeyboardUtil.showKeyboardDelayed(chatPanel.activity, chatPanel.chatInput, 100L);
            chatPanel.addImage.setImageResource(R.drawable.chat_add);
            chatPanel.addPanelShown = false;
        }
        if (chatPanel.voicePanelShown) {
            chatPanel.voicePanel.setVisibility(View.GONE);
            chatPanel.voicePanelShown = false;
        }
    }

}
