/*
 * Guards the password submit button. A click calls form.submit() only when the network check on
 * the form's activity passes; otherwise it shows a toast and sends nothing.
 */
package cn.meltania.gyy.tv.activity.setting.modifypassword;

import android.view.View;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

/**
 * Description:设置提交按钮处理
 */
class SubmitClickListener implements View.OnClickListener {
    // 数据声明
    // 表单
    private final PasswordChangeForm form;

    // 初始化
    SubmitClickListener(PasswordChangeForm form) {
        // The form supplies both the activity used for the check and toast and the submit action
        // itself.
        this.form = form;
    }

    // 方法声明
    @Override
    public void onClick(View v) {
        // 当前网络可用性校验
        if (CommonUtils.isNetworkAvailable(form.activity)) {
            form.submit();
        } else {
            ToastUtil.showToast(form.activity, "当前网络暂不可用，请检查你的网络设置");
        }
    }
}
