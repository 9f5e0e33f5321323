/*
 * Handles the search request's response. On success it parses the text as JSON and branches on the
 * "code" string. With "200" it passes the "root" object and its "absurl" to
 * controller.handleResultPage. With "301" it shows a toast and opens the login screen. A failed
 * request only dismisses the progress dialog, with no message to the user.
 */
package cn.meltania.gyy.tv.activity.more.info.search;

import android.content.Intent;

import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultCallback extends RequestCallBack {

    final SearchController controller;

    SearchResultCallback(SearchController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onFailure(HttpException paramHttpException, String paramString) {
        DialogHelper.dismissProgressDialog();
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        String source = (String) info.result;
        try {
            JSONObject resObj = new JSONObject(source);
            String code = resObj.getString("code");
            // Only "200" and "301" are acted on; any other code only dismisses the dialog in the
            // finally block.
            if ("200".equals(code)) {
                JSONObject root = resObj.getJSONObject("root");
                String absurl = JsonUtils.getString(root, "absurl");
                this.controller.handleResultPage(root, absurl);
            } else if ("301".equals(code)) {
                ToastUtil.showToast(this.controller.activity, "登录信息已过期，请重新登录");
                this.controller.activity.startActivity(new Intent(this.controller.activity, LoginActivity.class));
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        } finally {
            DialogHelper.dismissProgressDialog();
        }
    }
}
