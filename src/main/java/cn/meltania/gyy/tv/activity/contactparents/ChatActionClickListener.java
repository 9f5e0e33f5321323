/*
 * Click handler that rebuilds the owner ChatPActivity's message list by calling its
 * setupMessageList.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

class ChatActionClickListener implements View.OnClickListener {
		final ChatPActivity owner;

		ChatActionClickListener(ChatPActivity owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.setupMessageList();
		}
	}
