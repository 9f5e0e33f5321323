/*
 * Closes a dialog when a view is clicked, using cancel rather than dismiss.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final InfoDetailsPresenter presenter;
    private final Dialog dialog;

    DialogDismissListener(InfoDetailsPresenter presenter, Dialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel runs any OnCancelListener registered on the dialog before dismissing it, which a
        // plain dismiss would skip.
        dialog.cancel();
    }
}
