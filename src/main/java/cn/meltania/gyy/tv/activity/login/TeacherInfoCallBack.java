/*
 * Final step of the login chain. When the response code is "200" and the teacher list is
 * non-empty, it caches the raw response, the username and the encrypted password, commits them,
 * and then either opens the main screen or shows the no-class dialog. Every success-path outcome
 * ends by closing the progress dialog.
 */
package cn.meltania.gyy.tv.activity.login;

import cn.meltania.gyy.tv.util.DesCipher;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 获取教师信息
 */
class TeacherInfoCallBack extends RequestCallBack {
    /**
     * Supplies the username, password and hasClass values that are read once the teacher list is
     * valid.
     */
    final LoginActivity activity;

    TeacherInfoCallBack(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String message) {
        DialogHelper.dismissProgressDialog();
        ToastUtil.showToast(this.activity, "登录失败！请联系客服");
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String resultStr = (String) responseInfo.result;
        JSONObject root = JsonUtils.parseJsonObject(resultStr, new JSONObject());

        String retCode = JsonUtils.getString(root, "code");
        if ("200".equals(retCode)) {
            // Both a missing "root" and an empty array take the address-book error branch, and
            // nothing is stored on that branch.
            if (root.has("root") && JsonUtils.getJsonArrayField(root, "root").length() > 0) {
                // 缓存教师信息
                PreferenceStore.getInstance().put(this.activity, "teas_address_book", resultStr);

                // 缓存用户名和加密后的密码
                PreferenceStore.getInstance().put(this.activity, "username", this.activity.username);

                // Only the output of encrypt3Des is stored under "password".
                String cryptPass = new DesCipher().encrypt3Des(this.activity.password);
                PreferenceStore.getInstance().put(this.activity, "password", cryptPass);

                // One commit covers all three puts above.
                PreferenceStore.getInstance().commit(this.activity);

                // hasClass is read from the activity at the time of this response.
                if (this.activity.hasClass) {// 存在班级，跳转到主界面
                    this.activity.goToMain();
                } else {
                    this.activity.showNoClassDialog();
                }
            } else {
                ToastUtil.showToast(this.activity, "该用户所在学校未录入学校通讯录，请联系客服");
            }
        } else {
            // In all three branches, including this one, control falls through to the dismissal
            // below, so the dialog closes after goToMain or showNoClassDialog has been called.
            ToastUtil.showToast(this.activity, "登录异常！请联系客服");
        }

        // 取消加载进度提示框
        DialogHelper.dismissProgressDialog();
    }
}
