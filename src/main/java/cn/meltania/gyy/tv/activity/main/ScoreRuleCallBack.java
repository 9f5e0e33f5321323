/*
 * Caches the score-rule configuration. On a "200" response, "root" is read as a string and parsed
 * as an array, and only a non-empty array is stored under "scoreRule".
 */
package cn.meltania.gyy.tv.activity.main;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取评价配置规则
 */
class ScoreRuleCallBack extends RequestCallBack {
    final MainActivity activity;

    ScoreRuleCallBack(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Network failures are ignored, leaving any previously cached rules in place.
     */
    @Override
    public void onFailure(HttpException e, String message) {
        // 忽略
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String resultStr = (String) responseInfo.result;
        JSONObject obj = JsonUtils.parseJsonObject(resultStr, new JSONObject());

        String retCode = JsonUtils.getString(obj, "code");
        if("200".equals(retCode)) {
            // "root" is read through getString and then parsed again as a JSON array.
            resultStr = JsonUtils.getString(obj, "root");
            JSONArray root = JsonUtils.parseJsonArray(resultStr, new JSONArray());
            // An empty array leads to no put at all, so the rules cached earlier stay in effect.
            if(root != null && root.length() > 0) {
                // 缓存评价配置规则
                PreferenceStore.getInstance().putAndCommit(this.activity, "scoreRule", root.toString());
            }
        }
    }
}
