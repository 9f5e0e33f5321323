/*
 * Undoes what EvaluateClickListener set up once the comment dialog is cancelled: it shows the
 * comment bar again and restores the resize keyboard mode on the presenter's activity.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import android.content.DialogInterface;
import android.view.View;

import cn.meltania.gyy.tv.util.KeyboardUtil;

class EvaluateCancelListener implements DialogInterface.OnCancelListener {
    final InfoDetailsPresenter presenter;

    EvaluateCancelListener(InfoDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        presenter.evaluateLayout.setVisibility(View.VISIBLE);
        KeyboardUtil.setAdjustResize(presenter.activity);
    }
}
