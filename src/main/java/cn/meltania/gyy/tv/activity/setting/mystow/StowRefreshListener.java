/*
 * Drives the saved-items list from pull-to-refresh gestures. Pulling down clears the model and
 * adapter, resets the page and reloads; pulling up advances the page and loads more. Both reuse
 * the model's current keyword.
 */
package cn.meltania.gyy.tv.activity.setting.mystow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Description:回调函数 - 刷新收藏列表
 */
class StowRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private final MyStowActivity activity;

    StowRefreshListener(MyStowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.stowModel.clearItems();
        activity.adapter.notifyDataSetChanged();
        // The page must be reset before loadStore, which reads it into the request.
        activity.stowModel.resetPage();
        activity.stowLoader.loadStore(activity.stowModel.getKeyword(), activity.progressView);
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.stowModel.nextPage();
        activity.stowLoader.loadStore(activity.stowModel.getKeyword(), activity.progressView);
        activity.listView.onRefreshComplete();
    }
}
