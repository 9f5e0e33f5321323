/*
 * Handles the parent–student relation response in the login chain: on a "200" code with a "root"
 * field it stores that value and moves on to loading teachers for the same user. Any other result
 * or a network failure shows a toast and closes the progress dialog.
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
 * 获取家长与学生的关系
 */
class ParentRelationCallBack extends RequestCallBack {
    final LoginActivity activity;
    private final String userId;

    ParentRelationCallBack(LoginActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        DialogHelper.dismissProgressDialog();
        ToastUtil.showToast(this.activity, "登录失败！请联系客服");
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String resultStr = (String) responseInfo.result;
        JSONObject obj = JsonUtils.parseJsonObject(resultStr, new JSONObject());
        String retCode = JsonUtils.getString(obj, "code");

        // A missing "code" field compares unequal to "200" and takes the error branch.
        if ("200".equals(retCode)) {
            if (obj.has("root")) {
                // 存入家长与学生的关系
                String relationType = JsonUtils.getJsonObjectField(obj, "root").toString();
                // The whole "root" object is stored as JSON text under parent_relation_type.
                PreferenceStore.getInstance().put(this.activity, "parent_relation_type", relationType);

                // The progress dialog is left open here so that the teacher-loading step can
                // continue using it.
                this.activity.loadTeachers(this.userId);
            } else {
                ToastUtil.showToast(this.activity, "登录异常！请联系客服");
                DialogHelper.dismissProgressDialog();
            }
        } else {
            ToastUtil.showToast(this.activity, "登录异常！请联系客服");
            DialogHelper.dismissProgressDialog();
        }
    }
}
