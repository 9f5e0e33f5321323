/*
 * Handles the reply to sending a comment. When "code" is "200" it hides the keyboard, clears and
 * hides the reply box, and reloads the reviews for presenter.replyId. On failure it shows a
 * network-lost toast, and the progress dialog is dismissed on every path.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.KeyboardUtil;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ReplySendCallback extends RequestCallBack {
    final ClassCirclePresenter presenter;

    ReplySendCallback(ClassCirclePresenter presenter) {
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
                // 发送成功，回复列表重新请求
                KeyboardUtil.hideKeyboard(presenter.activity, presenter.replyInput);

                // The text is cleared so the next reply box opens empty.
                presenter.replyInput.setText("");
                presenter.replyInputLayout.setVisibility(View.GONE);
                // replyId was stored by handler case 3 when the box opened; replyPosition is left
                // as it is, because the handler's reviews update uses it and then resets it.
                presenter.loadReviews(presenter.replyId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DialogHelper.dismissProgressDialog();
    }
}
