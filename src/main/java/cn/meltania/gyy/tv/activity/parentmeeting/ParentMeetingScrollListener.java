/*
 * Loads older chat history when the list comes to rest at its top, and stores the first visible
 * position and its top offset on the activity. startIndex goes up by one before each loadHistory
 * call. Once allLoaded is set, the header view is removed and a toast says there are no earlier
 * records.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.widget.AbsListView;
import android.widget.Toast;

class ParentMeetingScrollListener implements AbsListView.OnScrollListener {

    final ParentMeetingActivity activity;

    ParentMeetingScrollListener(ParentMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state counts, so nothing loads while a fling is still moving.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 停止滑动
            if (view.getFirstVisiblePosition() == 0) {
                if (!activity.isLoading) {
                    activity.isLoading = true;
                }
                if (!activity.allLoaded) {
                    activity.startIndex = activity.startIndex + 1;

                    activity.loadHistory(); // 去加载历史
                } else {
                    activity.listView.removeHeaderView(activity.headerView); // 没有会议记录了就移除headerView
                    Toast.makeText(activity, "没有更早的记录了", Toast.LENGTH_SHORT).show();
                    activity.isLoading = false;
                }
            }

            activity.selectedPosition = activity.listView.getFirstVisiblePosition();
            // 获取当前第一个item距离listView顶端的距离
            activity.selectedOffset = activity.listView.getChildAt(0).getTop();
        }
    }
}
