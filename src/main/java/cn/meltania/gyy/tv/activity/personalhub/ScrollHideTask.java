/*
 * Timer task that posts message 4 to the activity's handler, so the month list is hidden on the
 * handler's thread.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import java.util.TimerTask;

class ScrollHideTask extends TimerTask {
    final ScrollTouchListener touchListener;
    @Override
    public void run() {
        touchListener.activity.handler.sendEmptyMessage(4);
    }

    ScrollHideTask(ScrollTouchListener touchListener) {
        super();
        this.touchListener = touchListener;
    }
}
