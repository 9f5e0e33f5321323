/*
 * Runs a countdown off the UI thread, sending message 1 to NewPhoneStep.handler once a second with
 * the remaining seconds, then message 2.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import android.os.Message;

/**
 * 执行倒计时
 * 
 * @see NewPhoneStep#startCountdown()
 * @see CountdownHandler
 *
 */
class CountdownThread extends Thread {
	final NewPhoneStep step;
	
	CountdownThread(NewPhoneStep step) {
		this.step = step;
	}

	@Override
	public void run() {
		int i = 60;
		// The do-while sends 60 ticks, showing 60 down to 1; when i reaches 0 the loop ends
		// without a 0 tick.
		do {
			Message msg = step.handler.obtainMessage(1);
			msg.obj = "再次获取" + i + "秒";
			step.handler.sendMessage(msg);
			i--;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (i != 0);
		step.handler.sendEmptyMessage(2);
	}
	
}
