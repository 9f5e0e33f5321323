/*
 * Focus listener that sets the given drawable as the TextView's background on every focus change,
 * whether focus is gained or lost.
 */
package cn.meltania.gyy.tv.util;

import android.view.View;
import android.widget.TextView;

class TextViewFocusListener implements View.OnFocusChangeListener {
	private final TextView textView;
	private final int borderRes;

	TextViewFocusListener(TextView textView, int borderRes) {
		this.textView = textView;
		this.borderRes = borderRes;
	}

	@Override
	public void onFocusChange(View v, boolean hasChecked) {
		this.textView.setBackgroundResource(borderRes);
	}
}
