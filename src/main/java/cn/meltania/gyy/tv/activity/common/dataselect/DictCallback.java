/*
 * Handles the reply to a dictionary request. A JSON body with code "200" and a non-empty "root"
 * array replaces activity.items and posts message 0 so the handler redraws the list. An empty
 * array closes the activity. The progress animation stops on every outcome, including failures and
 * non-200 codes.
 */
package cn.meltania.gyy.tv.activity.common.dataselect;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class DictCallback extends RequestCallBack {

    final DataSelectActivity activity;

    DictCallback(DataSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        JSONObject jo = JsonUtils.parseJsonObject((String) responseInfo.result, new JSONObject());
        String code = JsonUtils.getString(jo, "code");
        if ("200".equals(code)) {
            JSONArray result = JsonUtils.getJsonArrayField(jo, "root");
            if (result.length() > 0) {
                //直到加载到最底层的地区才返回
                activity.items = new JSONArray();
                activity.items = result;
                // The list is not updated from here but through the handler's message.
                activity.dataSelectHandler.sendEmptyMessage(0);
            } else {
                // An empty result means there is no further level to choose from.
                activity.finish();
            }
        }
        CommonUtils.stopFrameAnimation(activity.progressView);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        //停止转圈
        CommonUtils.stopFrameAnimation(activity.progressView);
    }
}
