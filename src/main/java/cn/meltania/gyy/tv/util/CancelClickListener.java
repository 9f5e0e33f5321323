/*
 * Closes the popup that PopupUtil most recently opened when the view is tapped.
 */
package cn.meltania.gyy.tv.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		PopupUtil.dismissPopup();
	}
}
