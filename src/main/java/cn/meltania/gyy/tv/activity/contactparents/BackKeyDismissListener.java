package cn.meltania.gyy.tv.activity.contactparents;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

	final ChatInputPanel host;

	BackKeyDismissListener(ChatInputPanel host) {
		this.host = host;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back dismisses the dialog; returning true swallows every key, including those that are
		// not back.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dialog.dismiss();
		}
		return true;
	}
}
