/*
 * Click handler that opens FindPasswordActivity from the login screen, which stays on the back
 * stack underneath because it is not finished.
 */
package cn.meltania.gyy.tv.activity.login;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.activity.findpassword.FindPasswordActivity;

class ForgetPasswordClickListener implements View.OnClickListener {
	
	public ForgetPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	final LoginActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FindPasswordActivity.class));
	}
}
