/*
 * Click handler for the built-in panel images of the chat window; each click is passed straight to
 * the owner ChatInputPanel's b() method.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

/**
     * 聊天窗口的内置面板图片点击监听
     */
    class InnerPanelClickListener implements View.OnClickListener {
    	final ChatInputPanel owner;

        InnerPanelClickListener(ChatInputPanel owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View paramView) {
            owner.b();
        }
    }
