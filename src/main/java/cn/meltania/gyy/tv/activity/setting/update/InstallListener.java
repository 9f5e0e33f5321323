/*
 * Install button handler that asks UpdateChecker to check and launch the downloaded APK, then
 * closes the progress dialog if it is still showing.
 */
package cn.meltania.gyy.tv.activity.setting.update;

import android.view.View;

class InstallListener implements View.OnClickListener {
    final UpdateChecker updater;

    InstallListener(UpdateChecker init) {
        updater = init;
    }

    public void onClick(View v) {
        updater.installApk();
        // The dialog is closed whether or not installApk passed its signature check.
        if (updater.progressDialog.isShowing())
            updater.progressDialog.dismiss();
    }
}
