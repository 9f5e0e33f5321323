/*
 * Posts message 4 to the activity's handler, which fades out and hides the month list.
 */
package cn.meltania.gyy.tv.activity.personalhub;

class DelayedHideRunnable implements Runnable {
    final ScoreDetailsActivity activity;

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(4);
    }

    DelayedHideRunnable(ScoreDetailsActivity activity) {
        super();
        this.activity = activity;
    }
}
