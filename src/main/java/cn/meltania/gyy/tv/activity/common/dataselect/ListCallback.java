/*
 * Handles the reply to a list request. When the code is "200" and "root" is a non-empty array, its
 * rows go to activity.appendItems, so existing items are kept. A missing or empty array changes
 * nothing, and the progress animation stops after success or failure.
 */
package cn.meltania.gyy.tv.activity.common.dataselect;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class ListCallback extends RequestCallBack {

    final DataSelectActivity activity;

    ListCallback(DataSelectActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        JSONObject jo = JsonUtils.parseJsonObject((String) responseInfo.result, new JSONObject());
        String code = JsonUtils.getString(jo, "code");
        if ("200".equals(code)) {
            // Unlike the dictionary reply, an empty or absent result never finishes the activity
            // here.
            if (jo.has("root")) {
                JSONArray result = JsonUtils.getJsonArrayField(jo, "root");
                if (result.length() > 0) {
                    activity.appendItems(result);
                }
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
