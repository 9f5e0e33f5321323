/*
 * Handles the server reply to a topic delete. On failure it closes the progress dialog and shows a
 * network-lost toast. On success it parses the body as JSON and, when "code" is "200", posts
 * RefreshRunnable2 half a second later. The progress dialog is closed on every path, including a
 * parse error.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import android.os.Handler;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback extends RequestCallBack {
    final ClassCirclePresenter presenter;

    DeleteCallback(ClassCirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        DialogHelper.dismissProgressDialog();
        ToastUtil.showToast(presenter.activity, "网络链接已断开");
    }

    @Override
    public void onSuccess(ResponseInfo arg0) {
        try {
            JSONObject parentObj = new JSONObject((String) arg0.result);
            String code = JsonUtils.getString(parentObj, "code");
            // The code is compared as the string "200"; any other value posts nothing and shows no
            // message.
            if ("200".equals(code)) {
                new Handler().postDelayed(new RefreshRunnable2(this), 500);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.dismissProgressDialog();
    }
}
