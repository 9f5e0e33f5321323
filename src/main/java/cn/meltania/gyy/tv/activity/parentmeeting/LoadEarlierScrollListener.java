/*
 * When the list comes to rest scrolled to its top, this requests the next page of older history.
 * Every time scrolling stops, it also stores the resting scroll position in the activity.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.widget.AbsListView;
import android.widget.Toast;

class LoadEarlierScrollListener implements android.widget.AbsListView.OnScrollListener {

    final MeetingChatHisActivity activity;

     LoadEarlierScrollListener( MeetingChatHisActivity chatActivity)
    {
        activity = chatActivity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // This acts only after scrolling stops.
        if(scrollState == SCROLL_STATE_IDLE)
        {
            if(view.getFirstVisiblePosition() == 0)
            {
                // isSearching blocks a second page request while one is outstanding. Within this
                // listener it is cleared only in the offline branch.
                if(!activity.isSearching)
                {
                    activity.isSearching = true;
                if(!activity.isOffline)
                {
                    // Online, the page counter is advanced before the request, e.g. pageNo 2
                    // becomes 3 and page 3 is requested.
                    activity.pageNo = 1 + activity.pageNo;
                    activity.requestPage(activity.pageNo);
                } else
                {
                    // Offline, no request is made: the header view is removed, a toast is shown
                    // and the guard flag is released at once.
                    activity.listView.removeHeaderView(activity.headerView);
                    Toast.makeText(activity, "\u6CA1\u6709\u66F4\u65E9\u7684\u8BB0\u5F55\u4E86", Toast.LENGTH_SHORT).show();
                    activity.isSearching = false;
                }
                }
            }
            // The first visible index and the top pixel offset of the first child are saved
            // whenever scrolling stops, whether or not a page was requested.
            activity.scrollPosition = activity.listView.getFirstVisiblePosition();
            activity.scrollOffset = activity.listView.getChildAt(0).getTop();
        }
    }
}
