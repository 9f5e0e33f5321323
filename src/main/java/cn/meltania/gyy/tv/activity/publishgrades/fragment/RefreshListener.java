/*
 * Pull-to-refresh listener for GradeStatController's list: pulling down calls loadScores, and
 * pulling up does nothing.
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final GradeStatController controller;

    RefreshListener(GradeStatController controller) {
        this.controller = controller;
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Each pull-down starts a new load through the controller.
        this.controller.loadScores();
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }
}
