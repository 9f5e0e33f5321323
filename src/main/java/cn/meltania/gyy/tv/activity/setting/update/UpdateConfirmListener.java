/*
 * Confirm button handler for the update prompt; it closes the prompt through DialogHelper, then
 * opens the progress dialog and starts the download.
 */
package cn.meltania.gyy.tv.activity.setting.update;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class UpdateConfirmListener implements View.OnClickListener {
    final UpdateChecker updater;

    UpdateConfirmListener(UpdateChecker init) {
        updater = init;
    }

    public void onClick(View v) {
        DialogHelper.dismissDialog();
        updater.showDownloadDialog();
    }
}
