/*
 * Hosts the password change screen. onCreate sets the layout, and every onResume hands this
 * activity to a new PasswordChangeForm, which the submit listener and reply callback in this
 * package read from.
 */
package cn.meltania.gyy.tv.activity.setting.modifypassword;

import android.os.Bundle;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

/**
 * Description: 修改密码
 */
public class PasswordChangeActivity extends BaseActionBarActivity {

    // 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume and keeps no reference, so every return to the screen builds another
        // form.
        new PasswordChangeForm(this);
    }
}
