/*
 * Handles the dictionary response in the login chain: on a "200" code with a "root" object it
 * saves each known dictionary field under a key of the same name, then asks the activity to load
 * the next dictionary set. Any other outcome shows an error toast and closes the progress dialog,
 * which ends the chain.
 */
package cn.meltania.gyy.tv.activity.login;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 获取字典项
 */
class LoginConfigCallBack extends RequestCallBack {
    /**
     * The login screen that owns the progress dialog and continues the login chain through
     * loadDict.
     */
    final LoginActivity activity;
    /**
     * Passed on unchanged to loadDict so the next request is made for the same user.
     */
    private final String userId;

    LoginConfigCallBack(LoginActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // The dialog is closed here because no later step will run after a failed request.
        DialogHelper.dismissProgressDialog();
        ToastUtil.showToast(this.activity, "登录失败，请稍候再试");
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String resultStr = (String) responseInfo.result;
        JSONObject obj = JsonUtils.parseJsonObject(resultStr, new JSONObject());
        // A missing "code" field makes "200".equals(retCode) false, so it is treated the same as
        // an error code.
        String retCode = JsonUtils.getString(obj, "code");

        if ("200".equals(retCode)) {
            if (obj.has("root")) {
                // Each field below is optional: a missing field means no put is made for it, so
                // any value stored earlier under that key stays as it was. Values are stored as
                // their JSON text.
                JSONObject contentObj = JsonUtils.getJsonObjectField(obj, "root");

                // 根据返回结果存入各种字典项
                if (contentObj.has("depNoType")) {
                    String depNoTypeStr = JsonUtils.getJsonObjectField(contentObj, "depNoType").toString();
                    PreferenceStore.getInstance().put(this.activity, "depNoType", depNoTypeStr);
                }
                if (contentObj.has("feedType")) {
                    String feedTypeStr = JsonUtils.getJsonObjectField(contentObj, "feedType").toString();
                    PreferenceStore.getInstance().put(this.activity, "feedType", feedTypeStr);
                }
                if (contentObj.has("dutyType")) {
                    String dutyTypeStr = JsonUtils.getJsonObjectField(contentObj, "dutyType").toString();
                    PreferenceStore.getInstance().put(this.activity, "dutyType", dutyTypeStr);
                }
                if (contentObj.has("feedSource")) {
                    String feedSourceStr = JsonUtils.getJsonObjectField(contentObj, "feedSource").toString();
                    PreferenceStore.getInstance().put(this.activity, "feedSource", feedSourceStr);
                }
                if (contentObj.has("examType")) {
                    String examTypeStr = JsonUtils.getJsonObjectField(contentObj, "examType").toString();
                    PreferenceStore.getInstance().put(this.activity, "examType", examTypeStr);
                }
                if (contentObj.has("courseType")) {
                    String courseTypeStr = JsonUtils.getJsonObjectField(contentObj, "courseType").toString();
                    PreferenceStore.getInstance().put(this.activity, "courseType", courseTypeStr);
                }
                if (contentObj.has("cardType")) {
                    String cardTypeStr = JsonUtils.getJsonObjectField(contentObj, "cardType").toString();
                    PreferenceStore.getInstance().put(this.activity, "cardType", cardTypeStr);
                }

                // On this path the progress dialog stays open for the next step. No commit is
                // called in this class; TeacherInfoCallBack calls commit after its own puts.
                this.activity.loadDict(this.userId, "4");
            } else {
                // A "200" response without "root" is also treated as a failed login.
                ToastUtil.showToast(this.activity, "登录异常！请联系客服");
                DialogHelper.dismissProgressDialog();
            }
        } else {
            ToastUtil.showToast(this.activity, "登录异常！请联系客服");
            DialogHelper.dismissProgressDialog();
        }
    }
}
