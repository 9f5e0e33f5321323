package cn.meltania.gyy.tv.activity.setting.update;

import cn.meltania.gyy.tv.util.JsonUtils;

/**
 * Downloads the APK named by the "url" field of the version info and stores the result in apkFile.
 */
class DownloadThread extends Thread {
    final UpdateChecker updater;

    DownloadThread(UpdateChecker init) {
        updater = init;
    }

    public void run() {
        try {
            updater.apkFile = updater.downloadApk(JsonUtils.getString(updater.versionInfo, "url"), updater.progressDialog);
            // With a file the progress dialog stays open so the user can press install.
            if (updater.apkFile != null) {
                return;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        // A failed download (no file) or an exception reaches this point; the dialog is then
        // closed and cleared.
        if (updater.progressDialog.isShowing()) {
            updater.progressDialog.dismiss();
            updater.progressDialog = null;
        }
    }
}
