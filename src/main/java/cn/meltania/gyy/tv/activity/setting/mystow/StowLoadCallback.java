/*
 * Handles the reply to a favourites data request. On code 200 the "root" object is passed to
 * StowLoader.parseResult. Code 301 opens the login screen with a toast. Any other code, a parse
 * error or an HTTP failure switches the list to empty state "6". The loading animation is stopped
 * on every path.
 */
package cn.meltania.gyy.tv.activity.setting.mystow;

import android.content.Intent;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * Description: 收藏数据请求回调
 */
class StowLoadCallback extends RequestCallBack {
    final StowLoader loader;
    private final ImageView loadingView;

    StowLoadCallback(StowLoader loader, ImageView loadingView) {
        this.loader = loader;
        this.loadingView = loadingView;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        CommonUtils.stopFrameAnimation(loadingView);
        CommonUtils.switchEmptyState(loader.contentView, R.id.mystow_stowlist, "6");
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String response = (String) responseInfo.result;
        try { //解析返回数据
            JSONObject result = new JSONObject(response);
            // Unlike JsonUtils.getString, JSONObject.getString throws when "code" is missing, and
            // that lands in the catch below.
            String code = result.getString("code");
            if ("200".equals(code)) {
                JSONObject root = result.getJSONObject("root");
                loader.parseResult(root);
            } else if ("301".equals(code)) {
                loader.activity.startActivity(new Intent(loader.activity, LoginActivity.class));
                ToastUtil.showToast(loader.activity, "登录信息已过期，请重新登录");
            } else {
                CommonUtils.switchEmptyState(loader.contentView, R.id.mystow_stowlist, "6");
            }
        } catch (Exception e) {
            CommonUtils.switchEmptyState(loader.contentView, R.id.mystow_stowlist, "6");
        } finally {
            // The finally block covers only onSuccess, so onFailure stops the animation itself.
            CommonUtils.stopFrameAnimation(loadingView);
        }
    }
}
