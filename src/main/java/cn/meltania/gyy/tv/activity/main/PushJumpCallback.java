/*
 * Handler that calls the activity's handlePushMessage for every message, whatever its what code.
 */
package cn.meltania.gyy.tv.activity.main;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新
 */
class PushJumpCallback extends Handler {
    final MainActivity activity;

    PushJumpCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.handlePushMessage();
    }
}
