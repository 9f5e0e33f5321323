/*
 * When the popup it is attached to is dismissed, it calls the activity's rotateArrow.
 */
package cn.meltania.gyy.tv.activity.main;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final MainActivity activity;
	
	PopupDismissListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.rotateArrow();
	}
}
