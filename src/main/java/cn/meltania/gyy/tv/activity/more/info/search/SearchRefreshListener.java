/*
 * Maps the list's pull gestures onto the activity's search: pulling down resets paging and empties
 * the results before searching again, and pulling up advances the page so the same keyword fetches
 * the next batch.
 */
package cn.meltania.gyy.tv.activity.more.info.search;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

class SearchRefreshListener implements OnRefreshListener2 {

    private final PullToRefreshListView listView;
    final InfoSearchActivity activity;

    SearchRefreshListener(InfoSearchActivity activity, PullToRefreshListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    //下拉刷新显示。
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.searchState.resetPage();
        activity.searchState.clearResults();
        // Notifying right after clearing keeps the list from showing rows already removed from the
        // state.
        activity.searchController.adapter.notifyDataSetChanged();
        activity.searchController.search(activity.searchState.getKeyword());
        // Ends the refresh indicator as soon as search returns, without waiting on the response.
        listView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.searchState.nextPage();
        activity.searchController.search(activity.searchState.getKeyword());
        listView.onRefreshComplete();
    }
    
}
