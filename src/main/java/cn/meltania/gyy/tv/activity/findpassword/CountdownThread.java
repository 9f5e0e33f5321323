/*
 * Background thread that posts one countdown message per second to the controller's handler, then
 * a final unlock message.
 */
package cn.meltania.gyy.tv.activity.findpassword;

import android.os.Message;

class CountdownThread extends Thread {

	final GetCodeClickListener clickListener;
	CountdownThread(GetCodeClickListener l) {
		this.clickListener = l;
	}
	
	public void run() {
        // Trace: the labels read 60 down to 1 seconds, and after the sixtieth sleep countdown
        // reaches 0 and what 2 is sent.
        int countdown = 60;
        while (true) {
            Message msg = this.clickListener.controller.handler.obtainMessage(1);
            msg.obj = "再次获取" + countdown + "秒";
            this.clickListener.controller.handler.sendMessage(msg);
            countdown--;
            // An interrupt is only logged, so the loop keeps counting and the thread cannot be
            // stopped this way.
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (countdown == 0) {
            	this.clickListener.controller.handler.sendEmptyMessage(2);
                return;
            }
        }
    }
}
