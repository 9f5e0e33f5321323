/*
 * While the payment radio button is unchecked, each move event shows the month list and restarts a
 * four-second timer that hides it again. The list therefore stays visible until moves stop for
 * four seconds.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

class ScrollTouchListener implements View.OnTouchListener {
    final ScoreDetailsActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_MOVE:
                if (!activity.payRadio.isChecked()) {
                    activity.handler.sendEmptyMessage(3);
                    // A cancelled Timer cannot schedule tasks again, so a new one replaces it on
                    // each move.
                    activity.timer.cancel();
                    activity.timer = new Timer();
                    activity.timer.schedule(new ScrollHideTask(this), 4 * 1000);
                }
                break;

            default:
                break;
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }

    ScrollTouchListener(ScoreDetailsActivity activity) {
        super();
        this.activity = activity;
    }
}
