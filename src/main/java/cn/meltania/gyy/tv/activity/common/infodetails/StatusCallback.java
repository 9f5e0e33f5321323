/*
 * Handles the reply that reports whether the article is favourited. On code "200" it stores the
 * "root" field as the status and posts message 0 so StowHandler redraws the icon. Failures, other
 * codes and unparsable replies change nothing, so the icon keeps its current state.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class StatusCallback extends RequestCallBack<String> {
    final InfoDetailsPresenter presenter;

    StatusCallback(InfoDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // 异常失败
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String info = responseInfo.result;
        try {
            JSONObject result = new JSONObject(info);
            if ("200".equals(result.getString("code"))) {
                presenter.data.setStowStatus(result.getString("root")); // 收藏标志
                presenter.stowHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
        }
    }
}
