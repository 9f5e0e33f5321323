/*
 * Runs on the thread that owns its Looper and updates the get-code button from countdown messages.
 */
package cn.meltania.gyy.tv.activity.findpassword;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class CountdownHandler extends Handler {

	final FindPasswordController controller;
	
	CountdownHandler(FindPasswordController controller) {
		this.controller = controller;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// What 1 locks the button and shows msg.obj as its label; obj must be non-null, and
		// CountdownThread always sets it.
		case 1: {
			this.controller.getCodeButton.setClickable(false);
			this.controller.getCodeButton.setText(msg.obj.toString());
			break;
		}
		// What 2 ends the countdown: it unlocks the button and restores the "再次获取" label.
		case 2: {
			this.controller.getCodeButton.setClickable(true);
			this.controller.getCodeButton.setText("再次获取");
		}
		}
	}
}
