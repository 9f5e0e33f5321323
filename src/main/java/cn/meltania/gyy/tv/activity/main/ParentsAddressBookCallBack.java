/*
 * Handles the parent address-book response. On a "200" code it caches the "root" array and
 * continues by loading teacher info for the same user. On every other outcome it shows a toast and
 * stops the loading animation, which is left running only on the success path.
 */
package cn.meltania.gyy.tv.activity.main;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取家长通讯录
 */
class ParentsAddressBookCallBack extends RequestCallBack {
    final MainActivity activity;
    /**
     * Passed unchanged to loadTeacherInfo so that the next request is made for the same user.
     */
    private final String userId;

    ParentsAddressBookCallBack(MainActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onFailure(HttpException e, String message) {
        // 提示获取家长通讯录失败
        ToastUtil.showToast(this.activity, "获取家长通讯录失败，请联系客服");

        // 停止加载动画
        CommonUtils.stopFrameAnimation(this.activity.mFlash_iv);
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String resultStr = (String) responseInfo.result;
        try {
            // Parsing is strict, so a malformed body, a missing "code" or a "root" that is not an
            // array throws JSONException, and this is handled by the catch block below.
            JSONObject obj = new JSONObject(resultStr);
            String retCode = obj.getString("code");

            if("200".equals(retCode)) {
                JSONArray root = obj.getJSONArray("root");

                // 缓存家长通讯录
                String key = "parents_address_book";
                // putAndCommit stores the array as JSON text and commits it in a single call,
                // unlike the put-then-commit steps in the login callbacks.
                PreferenceStore.getInstance().putAndCommit(this.activity, key, root.toString());

                // The animation is not stopped here; the next step in the chain is given control
                // of it.
                this.activity.loadTeacherInfo(this.userId);
            } else {
                ToastUtil.showToast(this.activity, "获取家长通讯录失败，错误码：" + retCode);

                // 停止加载动画
                CommonUtils.stopFrameAnimation(this.activity.mFlash_iv);
            }
        } catch (JSONException e) {
            // 提示获取家长通讯录出现异常
            ToastUtil.showToast(this.activity, "获取家长通讯录出现异常");

            // 停止加载动画
            CommonUtils.stopFrameAnimation(this.activity.mFlash_iv);
        }
    }
}
