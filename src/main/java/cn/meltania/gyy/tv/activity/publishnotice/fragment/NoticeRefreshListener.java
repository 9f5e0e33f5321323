/*
 * Drives paging of the published-notice list. Pull-down clears all loaded notices, refreshes any
 * adapter so the empty list shows, and reloads page 1. Pull-up clears only the latest page buffer,
 * moves to the next page and loads it for appending.
 */
package cn.meltania.gyy.tv.activity.publishnotice.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NoticeRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
    final HavedNoticeController controller;

    NoticeRefreshListener(HavedNoticeController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        controller.notices.clear();
        controller.pageNotices.clear();
        if (controller.adapter != null)
            controller.adapter.notifyDataSetChanged();
        controller.pageNo = 1;
        controller.loadNotices(controller.userId, controller.classId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        controller.loadingMore = true;
        controller.pageNotices.clear();
        // If that page comes back empty or fails, the callback steps pageNo back.
        controller.pageNo = controller.pageNo + 1;
        controller.loadNotices(controller.userId, controller.classId);
    }
}
