/*
 * A list adapter over the controller's config array. Item 0 holds the master value and is drawn as
 * an empty layout. Every other item gets a title and a switch image, and each switch gets its own
 * click listener.
 */
package cn.meltania.gyy.tv.activity.setting.pushsetting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONObject;

class PushSettingAdapter extends BaseAdapter {

    final PushSettingController controller;

    PushSettingAdapter(PushSettingController controller) {
        this.controller = controller;
    }

    /**
     * Reads straight from controller.config, so it shows the current array even after
     * applyServerConfig has replaced it.
     */
    public JSONObject getConfigItem(int position) {
        return JsonUtils.getJsonObjectAt(controller.config, position);
    }

    @Override
    public int getCount() {
        // The count includes item 0, so a config with one master entry and six items gives seven
        // rows, the first one empty.
        return controller.config.length();
    }

    @Override
    public Object getItem(int position) {
        return getConfigItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int itemIndex, View convertView, ViewGroup parent) {

        View itemView;
        // Item 0 is the master value, which has its own switch outside the list, so its row is
        // inflated from an empty layout.
        if (itemIndex == 0) {
            itemView = controller.activity.getLayoutInflater().inflate(R.layout.layout_empty, null);
        } else {
            // A fresh view is inflated on every call and convertView is not used, so each row and
            // its listener always match the current config.
            itemView = controller.activity.getLayoutInflater().inflate(R.layout.adi_listview_pushsetting, null);
            TextView tvSettingTitle = (TextView) itemView.findViewById(R.id.tvSettingTitle);
            ImageView ivSettingSwitch = (ImageView) itemView.findViewById(R.id.ivSettingSwitch);

            JSONObject item = getConfigItem(itemIndex);
            String title = JsonUtils.getString(item, "title");
            String cfgValue = JsonUtils.getString(item, "cfgValue");
            tvSettingTitle.setText(title);
            // Only an exact "0" shows off; any other value, including a missing one, shows on.
            if ("0".equals(cfgValue)) {
                ivSettingSwitch.setImageResource(R.drawable.switch_off);
            } else {
                ivSettingSwitch.setImageResource(R.drawable.switch_on);
            }

            // 开关点击操作
            ivSettingSwitch.setOnClickListener(new ItemSwitchClickListener(this, itemIndex, ivSettingSwitch));
        }

        return itemView;
    }

}
