/*
 * Handles the HTTP response for a records request. On success with code "200", it passes the
 * "root" array to the activity together with the refresh flag captured at construction. On
 * failure, it shows a busy-service toast. Both paths stop the progress animation.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class RecordsCallback extends RequestCallBack {
    final ScoreDetailsActivity activity;
    /**
     * Captured once per request and forwarded unchanged to loadRecords.
     */
    private final boolean refresh;

    @Override
    public void onFailure(HttpException e, String s) {
        CommonUtils.stopFrameAnimation(activity.progressView);
        ToastUtil.showToast(activity, "服务繁忙，请稍候再试！");
    }

    @Override
    public void onSuccess(ResponseInfo resp) {
        String result = (String) resp.result;
        JSONObject jsonObject = JsonUtils.parseJsonObject(result, new JSONObject());
        String code = JsonUtils.getString(jsonObject, "code");
        // Any other code skips loading and shows no toast, though the progress animation still
        // stops below.
        if ("200".equals(code)) {
            JSONArray dataArr = JsonUtils.getJsonArrayField(jsonObject, "root");
            activity.loadRecords(dataArr, refresh);
        }
        CommonUtils.stopFrameAnimation(activity.progressView);
    }

    RecordsCallback(ScoreDetailsActivity activity, boolean refresh) {
        super();
        this.activity = activity;
        this.refresh = refresh;
    }
}
