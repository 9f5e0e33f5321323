package cn.meltania.gyy.tv.activity.publishnotice.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
    final HavedNoticeController controller;

    ReloadClickListener(HavedNoticeController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(View v)
    {
        // Resets to page 1 but does not clear the lists, so rows already loaded stay and the new
        // page is added after them.
        controller.pageNo = 1;
        controller.loadNotices(controller.userId, controller.classId);
    }
}
