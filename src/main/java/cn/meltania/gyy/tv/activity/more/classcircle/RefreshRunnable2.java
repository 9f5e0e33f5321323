/*
 * Runnable that, when run, asks the owning DeleteCallback's presenter to refresh.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

class RefreshRunnable2 implements Runnable {
    final DeleteCallback owner;

    RefreshRunnable2(DeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.presenter.refresh();
    }
}
