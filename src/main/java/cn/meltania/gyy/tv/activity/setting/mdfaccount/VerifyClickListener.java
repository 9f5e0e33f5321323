/*
 * Sends each submit click to VerifyOldPasswordStep.verifyOldAccount, which decides whether the
 * flow advances.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import android.view.View;

/**
 * 验证帐号和密码的单击监听
 * 
 * @see VerifyOldPasswordStep#verifyOldAccount()
 */
class VerifyClickListener implements View.OnClickListener {
	final VerifyOldPasswordStep step;
	
	VerifyClickListener(VerifyOldPasswordStep step) {
		this.step = step;
	}

	@Override
	public void onClick(View v) {
		step.verifyOldAccount();
	}
}
