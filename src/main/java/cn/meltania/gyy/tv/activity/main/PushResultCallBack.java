/*
 * Logs the server's reply to a push-data request, or the failure message, under a single tag. It
 * has no effect on the user interface.
 */
package cn.meltania.gyy.tv.activity.main;

import cn.meltania.gyy.tv.util.Logger;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 回调结果
 */
class PushResultCallBack extends RequestCallBack {
    final MainActivity activity;

    PushResultCallBack(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Logger.debug("给服务器推送数据结果", s);
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        Logger.debug("给服务器推送数据结果", (String) responseInfo.result);
    }
}
