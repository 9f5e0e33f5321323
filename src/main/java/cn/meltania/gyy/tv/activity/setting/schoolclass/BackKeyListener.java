package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for a dialog that closes it on BACK.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {

	final UserInfoEditor helper;

	BackKeyListener(UserInfoEditor helper) {
		this.helper = helper;
	}

	// Only BACK is consumed, and closes the dialog
	@Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	    switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            dialog.dismiss();
            break;
	    }
		// Other keys reach the dialog's buttons.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
