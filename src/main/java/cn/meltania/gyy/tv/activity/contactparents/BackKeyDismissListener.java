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
		// Back dismisses the dialog and is consumed; other keys are passed on to the dialog.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
