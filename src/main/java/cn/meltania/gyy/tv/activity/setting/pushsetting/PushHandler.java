/*
 * Runs on the thread whose Looper it was created with. On message 0 it sets up the master switch,
 * attaches a new adapter over the controller's config, and stops the loading animation.
 */
package cn.meltania.gyy.tv.activity.setting.pushsetting;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.util.CommonUtils;

class PushHandler extends Handler {

    final PushSettingController controller;

    PushHandler(PushSettingController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 0 is handled; any other what value is ignored.
        switch (msg.what) {
        case 0:
            // 初始化推送开关
            controller.initSumSwitch();

            // 设置功能项视图
            controller.adapter = new PushSettingAdapter(controller);
            // The adapter is created only here, so anything that uses controller.adapter depends
            // on this message having been handled.
            controller.listView.setAdapter(controller.adapter);

            // 结束loading
            CommonUtils.stopFrameAnimation(controller.loadingView);

            break;
        }
    }

}
