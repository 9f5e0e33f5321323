/*
 * Dismisses the dialog on the back key and reports that key as consumed. Every other key returns
 * false, so default handling still applies.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

	final AddDynamicPresenter	presenter;

	DialogKeyListener(AddDynamicPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dialog.dismiss();
			break;
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
