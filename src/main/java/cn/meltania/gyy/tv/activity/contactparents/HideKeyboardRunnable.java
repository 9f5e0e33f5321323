/*
 * Runnable that calls a() on the owner's chat action sheet when one exists, then hides the soft
 * keyboard for the chat_input view.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.KeyboardUtil;

class HideKeyboardRunnable implements Runnable {
		final ChatPActivity owner;

		HideKeyboardRunnable(ChatPActivity owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			if (owner.chatActionSheet != null) {
				owner.chatActionSheet.a();
			}

			KeyboardUtil.hideKeyboard(owner, owner.findViewById(R.id.chat_input));
		}
	}
