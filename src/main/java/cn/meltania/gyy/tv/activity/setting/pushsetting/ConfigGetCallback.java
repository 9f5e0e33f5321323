/*
 * Handles the response to the push configuration request. On success with status "0" and a "push"
 * object, it lets the controller replace its configuration with the server values. Success or
 * failure, it sends message 0 to the controller's handler, and that message builds the list and
 * stops the loading animation.
 */
package cn.meltania.gyy.tv.activity.setting.pushsetting;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.Logger;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class ConfigGetCallback extends RequestCallBack<String> {

    final PushSettingController controller;

    ConfigGetCallback(PushSettingController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // A failed request still sends message 0, so the screen is built from the locally loaded
        // configuration and the loading animation stops.
        controller.handler.sendEmptyMessage(0);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.debug("推送开关状态", responseInfo.result);
        // The response body is parsed with an empty JSONObject passed as the second argument, so
        // later lookups have an object to read.
        JSONObject result = JsonUtils.parseJsonObject(responseInfo.result, new JSONObject());

        // 更新本地配置
        if ("0".equals(JsonUtils.getString(result, "status"))) {
            // The configuration is replaced only when status is "0" and "push" is an object;
            // otherwise the local configuration stays as it was.
            JSONObject push = JsonUtils.getJsonObjectField(result, "push");
            if (null != push) {
                controller.applyServerConfig(push);
            }
        }

        // 更新操作
        controller.handler.sendEmptyMessage(0);
    }

}
