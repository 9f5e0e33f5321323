/*
 * Handles messages from the main screen by their what code. A -98 message sends download progress
 * to updateChecker, a -99 message sends onVersionInfo(false), and a 5 message refreshes the tip
 * badges. Other codes are ignored.
 */
package cn.meltania.gyy.tv.activity.main;

import android.os.Handler;
import android.os.Message;

/**
 * 处理进度与刷新消息
 */
class ProgressMessageHandler extends Handler {
    final MainActivity activity;

    ProgressMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case -98:
                // msg.obj must be an Integer. A null value fails on unboxing, and any other type
                // fails on the cast.
                int progress = (Integer) msg.obj;

                // Negative progress values are dropped, as are messages that arrive while
                // updateChecker is null.
                if(activity.updateChecker != null && progress >= 0) {
                    activity.updateChecker.onDownloadProgress(progress);
                }
                break;
            case -99:
                if(activity.updateChecker != null) {
                    activity.updateChecker.onVersionInfo(false);
                }
                break;
            case 5:
                activity.refreshTipBadges();
                break;
            default:
                break;
        }
    }
}
