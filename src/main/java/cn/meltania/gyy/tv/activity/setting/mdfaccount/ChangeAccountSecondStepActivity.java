/*
 * Second screen of the phone number change flow. The step-two layout is set first, and a
 * VerifyOldPasswordStep is then created, reading the stored username and password. Its initViews
 * wires the fields and the submit button found in that layout.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import android.os.Bundle;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

/**
 * 修改手机号第二步，验证密码
 * 
 * @see VerifyOldPasswordStep#initViews()
 * @see ChangeAccountFirstStepActivity
 * 
 */
public class ChangeAccountSecondStepActivity extends BaseActionBarActivity {
	VerifyOldPasswordStep step = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_account_step2);
		step = new VerifyOldPasswordStep(this);
		step.initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
