/*
 * Applies UI changes on the handler's thread in response to numbered messages sent by the
 * activity's callbacks, timer and touch listener. The message code selects the action. 0 ends a
 * pull refresh and binds or refreshes the records adapter, and 2 does the same for the month
 * adapter. 3 shows the month list, 4 fades it out and hides it, and -1 switches between the
 * records list and the empty layout.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.personalhub.adapter.MonthAdapter;
import cn.meltania.gyy.tv.activity.personalhub.adapter.ScoreDetailsAdapter;

class ScoreDetailsHandler extends Handler {
    final ScoreDetailsActivity activity;

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                activity.refreshView.onRefreshComplete();
                // The adapter is built on the first message and reused afterwards, and later
                // messages only notify it. The activity's records list must therefore be changed
                // in place, because the adapter keeps the list it was built with.
                if (activity.recordAdapter == null) {
                    activity.recordAdapter = new ScoreDetailsAdapter(activity, activity.records);
                    activity.recordListView.setAdapter(activity.recordAdapter);
                } else {
                    activity.recordAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 2: {
                if (activity.monthAdapter == null) {
                    activity.monthAdapter = new MonthAdapter(activity, activity.months);
                    activity.recordList.setAdapter(activity.monthAdapter);
                } else {
                    activity.monthAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 3:
                activity.recordList.setVisibility(View.VISIBLE);
                break;
            case 4: {
                Animation alphaAnim = AnimationUtils.loadAnimation(activity, R.anim.alpha_fade_out);
                activity.recordList.startAnimation(alphaAnim);
                activity.recordList.setVisibility(View.INVISIBLE);
                break;
            }
            case -1: {
                activity.refreshView.onRefreshComplete();
                // message.obj must be a Boolean here, because a null or any other type fails at
                // the cast or unboxing.
                boolean hasData = (Boolean) message.obj;
                if (hasData) {
                    activity.recordListView.setVisibility(View.VISIBLE);
                    activity.emptyLayout.setVisibility(View.GONE);
                } else {
                    activity.recordListView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Any other code, such as 1, is ignored.
            default:
                break;
        }
    }

    ScoreDetailsHandler(ScoreDetailsActivity activity) {
        super();
        this.activity = activity;
    }
}
