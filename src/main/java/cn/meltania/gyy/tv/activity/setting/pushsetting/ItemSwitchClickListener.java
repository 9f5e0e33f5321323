/*
 * Click handler for the switch image of one list row. It reads the row's current cfgValue, changes
 * the image at once, and passes the new value to the controller. The controller then updates the
 * stored value and the master switch.
 */
package cn.meltania.gyy.tv.activity.setting.pushsetting;

import android.view.View;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.JsonUtils;

class ItemSwitchClickListener implements View.OnClickListener {

    final PushSettingAdapter adapter;
    private final int itemIndex;
    private final ImageView ivSettingSwitch;

    ItemSwitchClickListener(PushSettingAdapter adapter, int itemIndex, ImageView ivSettingSwitch) {
        this.adapter = adapter;
        this.itemIndex = itemIndex;
        this.ivSettingSwitch = ivSettingSwitch;
    }

    @Override
    public void onClick(View v) {
        String cfgValue;
        // Only an exact "1" counts as on. Any other value, including a missing one, counts as off,
        // so the click turns the switch on.
        if ("1".equals(JsonUtils.getString(adapter.getConfigItem(itemIndex), "cfgValue"))) {
            ivSettingSwitch.setImageResource(R.drawable.switch_off);
            cfgValue = "0";
        } else {
            ivSettingSwitch.setImageResource(R.drawable.switch_on);
            cfgValue = "1";
        }

        // 应用设置
        adapter.controller.applyItemChange(itemIndex, cfgValue);
    }

}
