/*
 * Applies loaded favourites to the screen. For message 0 it refreshes the adapter, hides the
 * search bar and hides the no-network view, then shows either the list or the no-data view
 * depending on whether the model has items. Other message codes are ignored.
 */
package cn.meltania.gyy.tv.activity.setting.mystow;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.R;

/**
 * Description:消息处理器
 */
class StowHandler extends Handler {
    private final MyStowActivity activity;

    StowHandler(MyStowActivity activity) {
        // Holds the activity to reach its adapter, model, list and search bar.
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.adapter.notifyDataSetChanged();
                activity.searchLayout.setVisibility(View.GONE);
                // For example, a search that returns nothing leaves items empty, so the list is
                // hidden and mystow_nodata is shown.
                if (activity.stowModel.getItems().size() > 0) {
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.mystow_nodata).setVisibility(View.GONE);
                    activity.findViewById(R.id.mystow_nonet).setVisibility(View.GONE);
                } else {
                    activity.listView.setVisibility(View.GONE);
                    activity.findViewById(R.id.mystow_nonet).setVisibility(View.GONE);
                    activity.findViewById(R.id.mystow_nodata).setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
