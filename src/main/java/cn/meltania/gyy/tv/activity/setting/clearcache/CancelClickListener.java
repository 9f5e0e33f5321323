/*
 * Click handler that only closes the ClearCacheDialog it was given, clearing nothing.
 */
package cn.meltania.gyy.tv.activity.setting.clearcache;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ClearCacheDialog dialog;

    CancelClickListener(ClearCacheDialog init) {
        dialog = init;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
