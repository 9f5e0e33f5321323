/*
 * Receives the version-check reply started by UpdateChecker.checkVersion, stores it as versionInfo
 * and signals the checker's handler; a network failure only shows a toast.
 */
package cn.meltania.gyy.tv.activity.setting.update;

import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VersionRequestCallback extends RequestCallBack<String> {
    final UpdateChecker updater;

    VersionRequestCallback(UpdateChecker init) {
        updater = init;
    }

    public void onSuccess(ResponseInfo<String> info) {
        String result = info.result;
        try {
            // versionInfo is set before the message is sent so the handler side finds it filled,
            // while a reply that is not a JSON object sends no message at all.
            updater.versionInfo = new JSONObject(result);
            // 通知已获取版本信息
            updater.handler.sendEmptyMessage(-99);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onFailure(HttpException arg0, String arg1) {
        ToastUtil.showToast(updater.context, "网络连接失败");
    }
}
