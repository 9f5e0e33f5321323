/*
 * Click handler that passes the text currently in the owner's input field to sendText and then
 * clears the field.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

class SendTextClickListener implements View.OnClickListener {
		final ChatPActivity owner;

		SendTextClickListener(ChatPActivity owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			String text = owner.inputEditText.getText().toString();
			owner.sendText(text);
			owner.inputEditText.setText("");
		}
	}
