/*
 * Restarts the message list from page 1 when the reload button is pressed, clearing gathered
 * messages before asking for the first page again.
 */
package cn.meltania.gyy.tv.activity.setting.systeminfo;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final SystemInfoActivity activity;

    ReloadClickListener(SystemInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.infoList.clear();
        activity.pageNo = 1;

        activity.loadMessages();
    }

}
