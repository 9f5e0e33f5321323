/*
 * Handles the server reply to a contact-info update posted by ContactInfoView.submit, and keeps
 * the submitted values so they are cached only once the server confirms them.
 */
package cn.meltania.gyy.tv.activity.setting.contactway;

import android.content.Intent;

import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitCallback extends RequestCallBack<String> {

    /**
     * Package-visible reference used to reach the activity and to switch the form back to view
     * mode.
     */
    final ContactInfoView view;
    private final String birthday;
    private final String address;
    private final String email;
    private final String mobile;

    SubmitCallback(ContactInfoView init, String birthDay, String address, String email, String mobile) {
        this.view = init;
        this.birthday = birthDay;
        this.address = address;
        this.email = email;
        this.mobile = mobile;
    }

    public void onSuccess(ResponseInfo<String> info) {
        String result = info.result;
        try {
            // The reply's code field is compared as a string: 200 means success, 301 sends the
            // user to log in again, and any other code is shown in the failure toast.
            JSONObject jo = new JSONObject(result);
            String code = JsonUtils.getString(jo, "code");
            if ("200".equals(code)) {
                String experience = JsonUtils.getString(jo, "experience");
                // The experience value from the reply is formatted and appended to the success
                // toast, and the cached scoreRule array is then passed to checkLevelUp.
                String experienceText = "操作成功" + StringUtils.formatExperience(view.activity, experience);
                ToastUtil.showToast(view.activity, experienceText);
                JSONArray scoreRules = JsonUtils.parseJsonArray(PreferenceStore.getInstance().getString(view.activity, "scoreRule"), new JSONArray());
                CommonUtils.checkLevelUp(view.activity, scoreRules);
                view.showViewMode();
                // The local cache is written only on code 200, so a rejected update leaves the
                // cached profile unchanged.
                view.saveProfile(this.birthday, this.address, this.email, this.mobile);
            } else if ("301".equals(code)) {
                ToastUtil.showToast(view.activity, "登录信息过期，请重新登录");
                // Starts the login screen without finishing the current activity.
                view.activity.startActivity(new Intent(view.activity, LoginActivity.class));
            } else {
                ToastUtil.showToast(view.activity, "修改失败，错误码：" + code);
            }
        } catch (JSONException e) {
            ToastUtil.showToast(view.activity, "提交修改结果出现异常");
        } finally {
            // The finally block closes the progress dialog opened by submit on every reply,
            // including one that is not valid JSON.
            DialogHelper.dismissProgressDialog();
        }
    }

    public void onFailure(HttpException arg0, String arg1) {
        // On a transport failure, the form stays in edit mode with the user's input intact.
        ToastUtil.showToast(view.activity, "提交结果失败，请联系管理员");
        DialogHelper.dismissProgressDialog();
    }
}
