/*
 * Routes master switch clicks to the controller's toggleSwitch, which flips the master switch
 * image and sets every entry.
 */
package cn.meltania.gyy.tv.activity.setting.pushsetting;

import android.view.View;

class SumSwitchClickListener implements View.OnClickListener {

    final PushSettingController controller;

    SumSwitchClickListener(PushSettingController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {

        controller.toggleSwitch(controller.sumSwitchView);
    }

}
