/*
 * Handles a tap on the comment bar by hiding the bar and asking the presenter to open the comment
 * dialog.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import android.view.View;

class EvaluateClickListener implements View.OnClickListener {
    final InfoDetailsPresenter presenter;

    EvaluateClickListener(InfoDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // The bar stays gone until EvaluateCancelListener makes it visible again when the dialog
        // is cancelled.
        presenter.evaluateLayout.setVisibility(View.GONE);
        presenter.showEvaluateDialog();
    }
}
