package cn.meltania.gyy.tv.activity.setting.systeminfo;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final SystemInfoActivity activity;

    ReloadClickListener(SystemInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The list is not cleared here, so a reload after data has been shown appends page 1
        // again.
        activity.pageNo = 1;

        activity.loadMessages();
    }

}
