/*
 * Applies prize list results on the handler's thread. A message with what -1 hides the list and
 * shows the empty view. A message with what 0 appends the parsed prizes in obj to the activity's
 * shared list and shows the list; other codes are ignored.
 */
package cn.meltania.gyy.tv.activity.more.scoremall;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.activity.personalhub.adapter.PrizeAdapter;

import java.util.List;

class ScoreMallHandler extends Handler
{
    final ScoreMallActivity activity;

    ScoreMallHandler(final ScoreMallActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case -1:
                activity.setListVisible(false);
                break;
            case 0:
                activity.setListVisible(true);
                List prizes = (List) msg.obj;
                activity.prizes.addAll(prizes);
                // The first page builds the adapter over the shared list; later pages only notify
                // it of the appended items.
                if(activity.adapter == null) {
                    activity.adapter = new PrizeAdapter(activity, activity.prizes);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
