/*
 * Click handler for the login screen that opens AddClassActivity_ and then closes the current
 * dialog, so the dialog is dismissed only after the new activity has been started.
 */
package cn.meltania.gyy.tv.activity.login;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.activity.classset.AddClassActivity_;
import cn.meltania.gyy.tv.util.DialogHelper;

class AddClassClickListener implements View.OnClickListener {
    final LoginActivity activity;

    AddClassClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AddClassActivity_.class);
        this.activity.startActivity(intent);
        DialogHelper.dismissDialog();
    }
}
