/*
 * Handles the server reply to a submitted comment. If the reply's code field is the string "200",
 * it shows the server's msg, reloads the article page at its "#location" anchor and cancels the
 * comment dialog. Any other code, or a transport failure, shows a failure toast and leaves the
 * dialog open. The progress dialog is dismissed on every path.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import android.app.Dialog;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class ReviewCallback extends RequestCallBack<String> {
    final InfoDetailsPresenter presenter;
    private final Dialog dialog;

    ReviewCallback(InfoDetailsPresenter presenter, Dialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DialogHelper.dismissProgressDialog();
        ToastUtil.showToast(presenter.activity, "添加评论失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String info = responseInfo.result;
        try {
            JSONObject result = new JSONObject(info);
            if ("200".equals(result.getString("code"))) {
                ToastUtil.showToast(presenter.activity, result.getString("msg"));
                // 评论成功之后刷新页面两次
                for (int i = 0; i < 2; i++) {
                    // The address is built from the fixed host prefix, the article path from
                    // data.getUrl and the article id as a query parameter.
                    presenter.webView.loadUrl("http://admin.edu-cloud.example" + presenter.data.getUrl() + "?id=" + presenter.data.getId() + "#location");
                }
                // Cancel rather than dismiss, so any cancel listener on the dialog also runs.
                dialog.cancel();
            } else {
                ToastUtil.showToast(presenter.activity, "添加评论失败");
            }
        } catch (Exception e) {
        } finally {
            // This sits in finally, so the progress dialog also closes when the reply is not valid
            // JSON or has no code field.
            DialogHelper.dismissProgressDialog();
        }
    }
}
