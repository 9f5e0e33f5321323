/*
 * Deferred task that asks the activity's current presenter to refresh; ClassCircleActivity posts
 * it when the add-post screen returns.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

class RefreshRunnable implements Runnable {
    final ClassCircleActivity activity;

    RefreshRunnable(ClassCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.presenter.refresh();
    }
}
