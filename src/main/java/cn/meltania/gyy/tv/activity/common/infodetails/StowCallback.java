/*
 * Handles the reply to a favourite toggle; stowValue is the requested state, "1" to add and "0" to
 * remove. On code "200" the data takes that state and a toast confirms it. Otherwise a failure
 * toast shows and the data keeps its old status.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class StowCallback extends RequestCallBack<String> {
    final InfoDetailsPresenter presenter;
    private final String stowValue;

    StowCallback(InfoDetailsPresenter presenter, String status) {
        this.presenter = presenter;
        stowValue = status;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DialogHelper.dismissProgressDialog();
        ToastUtil.showToast(presenter.activity, "添加收藏失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String info = responseInfo.result;
        try {
            JSONObject result = new JSONObject(info);
            if ("200".equals(result.getString("code"))) {

                if ("0".equals(stowValue)) {
                    presenter.data.setStowStatus("0");
                    ToastUtil.showToast(presenter.activity, "已取消收藏");
                } else {
                    presenter.data.setStowStatus("1");
                    ToastUtil.showToast(presenter.activity, "已收藏");
                }
            } else {
                ToastUtil.showToast(presenter.activity, "添加收藏失败");
            }
        } catch (Exception e) {
        } finally {
            DialogHelper.dismissProgressDialog();
            // Posted on every success path, so the icon always matches the data: after a refused
            // request it redraws the old state. Example: tapping a favourited icon sends "0"; a
            // 200 reply sets the status to "0" and the icon becomes the not-favourited one.
            presenter.stowHandler.sendEmptyMessage(0);
        }
    }
}
