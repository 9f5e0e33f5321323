/*
 * Requests the channel list again through the activity's loadChannels when the attached view is
 * clicked.
 */
package cn.meltania.gyy.tv.activity.more.info;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final InfoListActivity activity;

    ReloadClickListener(InfoListActivity infoListActivity) {
        activity = infoListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.loadChannels();
    }
}
