/*
 * Click handler that finishes the owner ChatPActivity, closing the chat screen and returning to
 * the screen below it in the task.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

/**
     * 关闭
     */
    class CloseClickListener implements View.OnClickListener {
    	final ChatPActivity owner;

        CloseClickListener(ChatPActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.finish();
        }
    }
