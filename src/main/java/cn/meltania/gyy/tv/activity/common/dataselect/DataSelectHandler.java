/*
 * Refreshes the list from activity.items on the handler's thread; message 0 is the only one
 * handled.
 */
package cn.meltania.gyy.tv.activity.common.dataselect;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.activity.common.adapters.DataSelectAdapter;

class DataSelectHandler extends Handler {

    final DataSelectActivity activity;

    DataSelectHandler(DataSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The first refresh creates the adapter and attaches it to the list; later
                // refreshes hand the new array to the same adapter.
                if (activity.adapter == null) {
                    activity.adapter = new DataSelectAdapter(activity, activity.items);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.setData(activity.items);
                }
                break;
        }
    }
}
