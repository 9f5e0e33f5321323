/*
 * Reloads the published-notice list from page 1 after clearing both the full list and the page
 * buffer; the adapter is replaced once a non-empty page 1 arrives.
 */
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
        controller.notices.clear();
        controller.pageNotices.clear();
        controller.pageNo = 1;
        controller.loadNotices(controller.userId, controller.classId);
    }
}
