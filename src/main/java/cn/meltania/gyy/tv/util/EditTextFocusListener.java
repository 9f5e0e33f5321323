/*
 * Focus listener that sets the given drawable as the EditText's background on every focus change,
 * whether focus is gained or lost.
 */
package cn.meltania.gyy.tv.util;

import android.view.View;
import android.widget.EditText;

class EditTextFocusListener implements View.OnFocusChangeListener {
	private final EditText editText;
	private final int borderRes;

	EditTextFocusListener(EditText editText, int borderRes) {
		this.editText = editText;
		this.borderRes = borderRes;
	}

	@Override
	public void onFocusChange(View v, boolean hasChecked) {
		this.editText.setBackgroundResource(borderRes);
	}
}
