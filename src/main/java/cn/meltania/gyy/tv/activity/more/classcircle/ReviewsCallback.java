/*
 * Receives the reviews list for one post and hands its "root" array to the presenter's handler as
 * message 7. The handler stores it in the item at replyPosition, hides the keyboard and redraws
 * the list. On failure it closes the progress dialog and shows a network-lost toast.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import android.os.Message;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReviewsCallback extends RequestCallBack {
    final ClassCirclePresenter presenter;

    ReviewsCallback(ClassCirclePresenter presenter) {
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
            if ("200".equals(code)) {
                // This may be null; handler case 7 replaces null with an empty array.
                JSONArray reviews = JsonUtils.getJsonArrayField(parentObj, "root");

                // 交给handler更新该条动态的评论列表
                Message m = presenter.handler.obtainMessage(7);
                m.obj = reviews;
                presenter.handler.sendMessage(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
