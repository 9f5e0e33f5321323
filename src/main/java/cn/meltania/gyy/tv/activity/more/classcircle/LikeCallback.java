/*
 * Handles the reply to a like or unlike request. When "code" is "200" it reloads the likes for
 * presenter.replyId; on failure it closes the progress dialog and shows a network-lost toast.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LikeCallback extends RequestCallBack {
    final ClassCirclePresenter activity;

    LikeCallback(ClassCirclePresenter activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        DialogHelper.dismissProgressDialog();
        ToastUtil.showToast(activity.activity, "网络链接已断开");
    }

    @Override
    public void onSuccess(ResponseInfo arg0) {
        try {
            JSONObject parentObj = new JSONObject((String) arg0.result);
            String code = JsonUtils.getString(parentObj, "code");
            // replyId was stored by ClassCircleHandler just before sendLike, so it still names the
            // post that was liked.
            if ("200".equals(code)) {
                // 请求赞列表
                activity.loadLikes(activity.replyId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after both a parse error and a non-200 code, so the dialog closes in every success
        // callback.
        DialogHelper.dismissProgressDialog();
    }
}
