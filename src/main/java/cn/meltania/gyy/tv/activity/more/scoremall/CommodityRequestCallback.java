/*
 * Handles the response to the prize list request sent by ScoreMallActivity.loadPrizes. It uses the
 * activity's loadingMore flag to tell a first load from a load-more. With code "200", an empty
 * root array shows the empty view on a first load or a bottom-reached toast when loading more. A
 * non-empty array is parsed and posted to the handler as message 0, and the progress animation is
 * stopped in both callbacks.
 */
package cn.meltania.gyy.tv.activity.more.scoremall;

import android.os.Message;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class CommodityRequestCallback extends RequestCallBack
{
    final ScoreMallActivity activity;

    CommodityRequestCallback(final ScoreMallActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String reason)
    {
        // Clearing the flag on failure means a failed load-more leaves it unset, like a failed
        // first load.
        activity.loadingMore = false;
        ToastUtil.showToast(activity, "服务繁忙，请稍候再试");
        CommonUtils.stopFrameAnimation(activity.progressView);
    }

    @Override
    public void onSuccess(ResponseInfo info)
    {
        JSONObject response = JsonUtils.parseJsonObject((String) info.result,
                new JSONObject());
        // Any other code, or none, leaves the list untouched; only the animation stop below still
        // runs.
        if ("200".equals(JsonUtils.getString(response, "code"))) {
            // 获得奖品列表
            JSONArray jsonArray = JsonUtils.getJsonArrayField(response, "root");
            if (jsonArray.length() <= 0 && !activity.loadingMore) {
                activity.scoreMallHandler.sendEmptyMessage(-1);
            } else if (jsonArray.length() <= 0 && activity.loadingMore) {
                ToastUtil.showToast(activity, "已经到底了！");
            } else {
                Message msg = activity.scoreMallHandler.obtainMessage();
                msg.what = 0;
                msg.obj = activity.parsePrizes(jsonArray);
                // The parsed list is posted to the handler so the shared list and adapter are
                // changed through scoreMallHandler.
                activity.scoreMallHandler.sendMessage(msg);
            }
        }
        CommonUtils.stopFrameAnimation(activity.progressView);
    }
}
