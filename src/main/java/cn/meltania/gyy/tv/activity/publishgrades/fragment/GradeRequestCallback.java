/*
 * Handles the HTTP response of a score-statistics request for GradeStatController. A body whose
 * code is "200" and whose root array is non-empty is sent to the controller's handler as message
 * 0, after the empty-state view is switched with "7". Every other outcome, including a network
 * failure, reports 1 to the callback, ends the pull-to-refresh and switches the empty-state view
 * with "6".
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class GradeRequestCallback extends RequestCallBack {
    final GradeStatController controller;

    GradeRequestCallback(GradeStatController controller) {
        this.controller = controller;
    }

    @Override // com.lidroid.xutils.http.callback.RequestCallBack
    public void onFailure(HttpException error, String msg) {
        this.controller.callback.onResult(1);
        this.controller.listView.onRefreshComplete();
        CommonUtils.switchEmptyState(this.controller.rootView, R.id.ll_default_gradeTongJi, "6");
    }

    @Override // com.lidroid.xutils.http.callback.RequestCallBack
    public void onSuccess(ResponseInfo res) {
        JSONObject json = JsonUtils.parseJsonObject((String) res.result, new JSONObject());
        // The code is compared as a string, so the body matches only when JsonUtils.getString
        // yields exactly "200".
        if ("200".equals(JsonUtils.getString(json, "code"))) {
            if (json.has("root")) {
                JSONArray root = JsonUtils.getJsonArrayField(json, "root");
                // A present but empty root array is handled the same way as a missing one.
                if (root.length() <= 0) {
                    this.controller.callback.onResult(1);
                    this.controller.listView.onRefreshComplete();
                    CommonUtils.switchEmptyState(this.controller.rootView, R.id.ll_default_gradeTongJi, "6");
                    return;
                }
                // On success the refresh is not ended here; GradeStatHandler reports 1 and calls
                // onRefreshComplete after it installs the adapter.
                CommonUtils.switchEmptyState(this.controller.rootView, R.id.ll_default_gradeTongJi, "7");
                this.controller.handler.sendMessage(this.controller.handler.obtainMessage(0, root));
                return;
            }
            this.controller.callback.onResult(1);
            this.controller.listView.onRefreshComplete();
            CommonUtils.switchEmptyState(this.controller.rootView, R.id.ll_default_gradeTongJi, "6");
        } else {
            this.controller.callback.onResult(1);
            this.controller.listView.onRefreshComplete();
            CommonUtils.switchEmptyState(this.controller.rootView, R.id.ll_default_gradeTongJi, "6");
        }
    }
}
