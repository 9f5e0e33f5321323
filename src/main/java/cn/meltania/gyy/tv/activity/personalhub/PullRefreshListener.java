/*
 * Routes pull gestures on the refresh view to the activity's requests. A pull-down reloads monthly
 * data or records depending on the getRadio button. A pull-up always requests monthly data.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final ScoreDetailsActivity activity;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (activity.getRadio.isChecked()) {
            activity.requestMonthly();
        } else {
            activity.requestRecords(true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.requestMonthly();
    }

    PullRefreshListener(ScoreDetailsActivity activity) {
        super();
        this.activity = activity;
    }
}
