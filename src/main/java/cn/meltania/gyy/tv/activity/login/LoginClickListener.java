/*
 * Login-button handler that forwards the click to the activity's doLogin and does nothing else.
 */
package cn.meltania.gyy.tv.activity.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	
	public LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	final LoginActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.doLogin();
	}
}
