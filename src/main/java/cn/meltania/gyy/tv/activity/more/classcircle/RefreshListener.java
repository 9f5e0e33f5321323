/*
 * Connects the pull-to-refresh list to the presenter. Pulling down clears the reply target and
 * refreshes; pulling up sets loadingMore, raises pageNo by one (for example from 1 to 2) and loads
 * that page.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class RefreshListener implements OnRefreshListener2 {
    final ClassCirclePresenter presenter;

    RefreshListener(ClassCirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Cleared because item positions can change once the list reloads.
        presenter.replyPosition = -1;
        presenter.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        presenter.loadingMore = true;
        presenter.pageNo = presenter.pageNo + 1;
        presenter.loadList();
    }
}
