/*
 * Handles the server reply to a password change request. An HTTP failure shows a toast. On success
 * the reply is parsed as JSON and branches on its "code" field: 200 saves the new password
 * encrypted in the "meltania" preferences and closes the screen, 301 opens login, 203 removes the
 * stored password, and any other code is shown to the user. Every path, including a JSON parse
 * error, ends by dismissing the shared progress dialog.
 */
package cn.meltania.gyy.tv.activity.setting.modifypassword;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.util.DesCipher;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 修改密码请求回调
 */
class UpdatePasswordCallback extends RequestCallBack {
    // 数据声明
    final PasswordChangeForm form;

    // 初始化
    UpdatePasswordCallback(final PasswordChangeForm form) {
        this.form = form;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtil.showToast(form.activity, "修改密码失败，请联系管理员");
        // onFailure has no finally block, so the dialog is dismissed here explicitly.
        DialogHelper.dismissProgressDialog();
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        String response = (String) info.result;
        try {
            JSONObject object = new JSONObject(response);
            String code = JsonUtils.getString(object, "code");
            if ("200".equals(code)) {
                ToastUtil.showToast(form.activity, "操作成功");
                SharedPreferences.Editor editor = form.activity.getSharedPreferences(
                        "meltania", Context.MODE_PRIVATE).edit();
                DesCipher des = new DesCipher();
                // The new password is read from the form's input field when the reply arrives and
                // stored through encrypt3Des. This keeps the saved "password" value in step with
                // the server's.
                editor.putString("password", des.encrypt3Des(form.newPwdInput.getEditableText().toString()));
                editor.commit();
                // The screen finishes only on code 200.
                form.activity.finish();
            } else if ("301".equals(code)) {
                ToastUtil.showToast(form.activity, "登录信息过期，请重新登录");
                // This screen is not finished, so it stays on the back stack under the login
                // screen.
                form.activity.startActivity(new Intent(form.activity, LoginActivity.class));
            } else if ("203".equals(JsonUtils.getString(object, "code"))) {
                ToastUtil.showToast(form.activity, "原密码输入错误,请重新操作");
                SharedPreferences.Editor editor = form.activity.getSharedPreferences(
                        "meltania", Context.MODE_PRIVATE).edit();
                // After a wrong old password the saved password is dropped, so later reads of the
                // "password" key find nothing.
                editor.remove("password");
                editor.commit();
            } else {
                // For example, a reply with code "500" shows the failure message with 500
                // appended.
                ToastUtil.showToast(form.activity, "修改密码失败，错误码：" + code);
            }
        } catch (JSONException e) {
            ToastUtil.showToast(form.activity, "修改密码失败出现异常");
        } finally {
            // Runs for every branch and for the JSONException catch, so the dialog never stays
            // open after a reply.
            DialogHelper.dismissProgressDialog();
        }
    }
}
