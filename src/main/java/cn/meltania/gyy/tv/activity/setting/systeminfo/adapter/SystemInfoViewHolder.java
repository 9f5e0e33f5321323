/*
 * Caches a row's title and time views so a recycled row skips findViewById.
 */
package cn.meltania.gyy.tv.activity.setting.systeminfo.adapter;

import android.widget.TextView;

class SystemInfoViewHolder {

    final SystemInfoAdapter adapter;

    SystemInfoViewHolder(SystemInfoAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
    TextView timeView;
}
