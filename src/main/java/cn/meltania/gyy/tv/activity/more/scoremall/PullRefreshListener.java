/*
 * Handles the two pull gestures of the score mall list. Pulling down empties the shared prizes
 * list and reloads from "0". Pulling up requests the page after the last loaded prize, using the
 * cid that is stored in its name field.
 */
package cn.meltania.gyy.tv.activity.more.scoremall;

import cn.meltania.gyy.tv.module.dto.ContactInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
    final ScoreMallActivity activity;

    PullRefreshListener(final ScoreMallActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        activity.loadingMore = false;
        activity.prizes.clear();
        // The adapter may still be null if no page has arrived yet, so notifying is skipped then.
        if (activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
        activity.loadPrizes("0");
        // The pull indicator is closed as soon as the request is sent, before its response
        // arrives.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        // 列表为空时没有可继续加载的位置
        if (activity.prizes.isEmpty()) {
            activity.listView.onRefreshComplete();
            return;
        }
        String id = ((ContactInfo) activity.prizes.get(activity.prizes.size() - 1)).getName();
        // Setting the flag before the request lets the callback report an empty result as the
        // bottom of the list.
        activity.loadingMore = true;
        activity.loadPrizes(id);
        activity.listView.onRefreshComplete();
    }
}
