/*
 * Callback for saving the push configuration. Both outcomes only log the response or error
 * message; nothing is retried and the screen does not change.
 */
package cn.meltania.gyy.tv.activity.setting.pushsetting;

import cn.meltania.gyy.tv.util.Logger;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SaveConfigCallback extends RequestCallBack<String> {

    final PushSettingController controller;

    SaveConfigCallback(PushSettingController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        Logger.debug("保存推送开关结果", msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.debug("保存推送开关结果", responseInfo.result);
    }
}
