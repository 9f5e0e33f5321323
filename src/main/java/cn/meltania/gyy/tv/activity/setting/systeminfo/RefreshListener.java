package cn.meltania.gyy.tv.activity.setting.systeminfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final SystemInfoActivity activity;

     RefreshListener(SystemInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clears before the request, so the list stays empty if the request fails.
        activity.infoList.clear();
        activity.infoAdapter.notifyDataSetChanged();
        activity.pageNo = 1;
        activity.loadMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Raised before the request; a failed request lowers it again, so the page is asked for
        // next time.
        activity.pageNo++;
        activity.isLoadingMore = true;
        activity.loadMessages();
    }
}
