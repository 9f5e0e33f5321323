/*
 * Applies countdown updates to NewPhoneStep's get-code button on this handler's looper thread:
 * message 1 disables it and shows msg.obj, message 2 re-enables it with the retry label; other
 * codes are ignored.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import android.os.Handler;
import android.os.Message;

/**
 * 处理倒计时
 * 
 * @see NewPhoneStep#handler
 * 
 */
class CountdownHandler extends Handler {
	final NewPhoneStep step;

	CountdownHandler(NewPhoneStep step) {
		this.step = step;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			step.getCodeView.setClickable(false);
			step.getCodeView.setText(msg.obj.toString());
			break;
		case 2:
			step.getCodeView.setClickable(true);
			step.getCodeView.setText("再次获取");
			break;
		}
	}

}
