/*
 * Reruns the presenter's load when the reload button is tapped; this is the same call the activity
 * makes at startup.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final InfoDetailsPresenter presenter;

    ReloadClickListener(InfoDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.load();
    }
}
