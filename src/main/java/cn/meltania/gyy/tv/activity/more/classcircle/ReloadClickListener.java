/*
 * Wires the reload button to the presenter's refresh, which clears the shown items and reloads
 * page one.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ClassCirclePresenter presenter;

    ReloadClickListener(ClassCirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.refresh();
    }
}
