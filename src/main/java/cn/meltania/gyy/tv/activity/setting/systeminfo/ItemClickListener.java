/*
 * Opens the details screen for the tapped message, passing its id, title and publish time from the
 * activity's infoList along with a fixed type value of 2.
 */
package cn.meltania.gyy.tv.activity.setting.systeminfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.activity.common.infodetails.InfoDetailsActivity;

import java.util.Map;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SystemInfoActivity activity;

    ItemClickListener(SystemInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
        // the list position counts the pull-to-refresh header row
        position -= 1;

        Intent intent = new Intent(activity, InfoDetailsActivity.class);
        intent.putExtra("INFO_TYPE", 2);
        // The adjusted position indexes infoList directly, so list row 1 maps to the first message
        // at index 0.
        intent.putExtra("INFO_ID", (String) ((Map) activity.infoList.get(position)).get("messageId"));
        intent.putExtra("INFO_TITLE", (String) ((Map) activity.infoList.get(position)).get("title"));
        intent.putExtra("INFO_TIME", (String) ((Map) activity.infoList.get(position)).get("pubTime"));

        activity.startActivity(intent);
    }
}
