/*
 * Validates a three-field change-password form on the given activity and sends the change to the
 * server. The constructor finds the fields and the submit button, registers this object as a text
 * watcher on each field, and hands itself to the button's click listener. Each edit resets every
 * field to a gray border. submit() checks the typed old password against the stored value, then
 * checks the new and confirm fields, marking a failing field red and showing a toast. Only when
 * every check passes does it post hashes of the old and new passwords with the stored token.
 */
package cn.meltania.gyy.tv.activity.setting.modifypassword;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.DesCipher;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.Md5Util;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码表单
 */
public class PasswordChangeForm implements TextWatcher {
    // 数据声明
    // 上下文
    Activity activity;
    // 表单项
    private EditText oldPwdInput;
    EditText newPwdInput;
    private EditText confirmPwdInput;
    // 提交按钮
    private Button submitButton;

    // 初始化
    public PasswordChangeForm(Activity activity) {
        this.activity = activity;
        // 初始化界面
        initViews();
    }

    // 方法声明
    private void initViews() {
        // Views are looked up on the activity, so its layout must already be set; a missing id
        // would leave a null field and the listener call would fail.
        oldPwdInput = (EditText) activity.findViewById(R.id.et_pwd_old);
        newPwdInput = (EditText) activity.findViewById(R.id.et_pwd_new);
        confirmPwdInput = (EditText) activity.findViewById(R.id.et_pwd_confirm);
        oldPwdInput.addTextChangedListener(this);
        newPwdInput.addTextChangedListener(this);
        confirmPwdInput.addTextChangedListener(this);
        submitButton = (Button) activity.findViewById(R.id.btn_pwd_mod);
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    // 方法声明
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any keystroke in any of the three fields resets all of them to gray, which clears red
        // marks left by a failed submit().
        oldPwdInput.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_gray_stroke_white_solid));
        newPwdInput.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_gray_stroke_white_solid));
        confirmPwdInput.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_gray_stroke_white_solid));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // 方法声明-提交数据
    final void submit() {
        // The progress dialog is dismissed in every failure branch below but left showing on the
        // path that sends the request.
        DialogHelper.showProgressDialog(activity, "请稍候。。。");
        String oldPwd = oldPwdInput.getEditableText().toString();
        String newPwd = newPwdInput.getEditableText().toString();
        String confirmPwd = confirmPwdInput.getEditableText().toString();
        DesCipher des = new DesCipher();
        String password = PreferenceStore.getInstance().getString(activity, "password");
        // If no password is stored, the old-password check is skipped entirely; otherwise the
        // stored string must equal the encrypt3Des result of the typed old password.
        if (StringUtils.isEmpty(password) || password.equals(des.encrypt3Des(oldPwd))) {
            // Checks run in order and stop at the first failure, so only one field turns red per
            // attempt.
            if (StringUtils.isEmpty(newPwd)) {
                ToastUtil.showToast(activity, "存在未输入项，请查看");
                newPwdInput.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_red_stroke_white_solid));
                DialogHelper.dismissProgressDialog();
            } else if (StringUtils.isEmpty(confirmPwd)) {
                ToastUtil.showToast(activity, "存在未输入项，请查看");
                confirmPwdInput.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_red_stroke_white_solid));
                DialogHelper.dismissProgressDialog();
            } else if (!newPwd.equals(confirmPwd)) {
                ToastUtil.showToast(activity, "两次密码不一致");
                confirmPwdInput.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_red_stroke_white_solid));
                DialogHelper.dismissProgressDialog();
            } else if (newPwd.length() < 6 || newPwd.length() > 16) {
                ToastUtil.showToast(activity, "新密码长度6~16位");
                confirmPwdInput.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_red_stroke_white_solid));
                DialogHelper.dismissProgressDialog();
            } else if (confirmPwd.length() < 6 || confirmPwd.length() > 16) {
                ToastUtil.showToast(activity, "新密码长度6~16位");
                DialogHelper.dismissProgressDialog();
                confirmPwdInput.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_red_stroke_white_solid));
            } else {
                String usertoken = PreferenceStore.getInstance().getString(activity, "token");
                Map<String, String> params = new HashMap<String, String>();
                // The server receives MD5 hashes of both passwords, not the encrypt3Des form used
                // for the local comparison.
                params.put("oldPass", Md5Util.md5(oldPwd));
                params.put("newPass", Md5Util.md5(newPwd));
                // 修改密码
                HttpHelper.REQUEST_OBJ.postWithToken("https://admin.campus-cloud.example/ws/json/user/updateSelfpass", usertoken, params, new UpdatePasswordCallback(this));
            }
        } else {
            // With a wrong old password, none of the new-password checks run.
            ToastUtil.showToast(activity, "请输入正确的密码");
            oldPwdInput.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_red_stroke_white_solid));
            DialogHelper.dismissProgressDialog();
        }
    }
}
