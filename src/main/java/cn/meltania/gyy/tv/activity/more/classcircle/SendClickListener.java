/*
 * Forwards a click on the view it is attached to straight to presenter.sendReply, with no checks
 * of its own.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final ClassCirclePresenter presenter;

    SendClickListener(ClassCirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.sendReply();
    }
}
