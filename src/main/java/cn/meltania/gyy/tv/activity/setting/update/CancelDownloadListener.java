/*
 * Cancel button handler for the download progress dialog; it delegates to
 * UpdateChecker.cancelDownload.
 */
package cn.meltania.gyy.tv.activity.setting.update;

import android.view.View;

class CancelDownloadListener implements View.OnClickListener {
    final UpdateChecker updater;

    CancelDownloadListener(UpdateChecker init) {
        updater = init;
    }

    public void onClick(View v) {
        updater.cancelDownload();
    }
}
