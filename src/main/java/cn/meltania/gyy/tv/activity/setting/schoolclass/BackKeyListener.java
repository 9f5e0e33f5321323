package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for a dialog that ignores every key except BACK.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {

	final UserInfoEditor helper;

	BackKeyListener(UserInfoEditor helper) {
		this.helper = helper;
	}

	// Consumes every key; only BACK closes the dialog
	@Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	    switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            dialog.dismiss();
            break;
	    }
		// Returning true for all keys stops other keys from reaching the dialog or the activity.
		return true;
	}
}
