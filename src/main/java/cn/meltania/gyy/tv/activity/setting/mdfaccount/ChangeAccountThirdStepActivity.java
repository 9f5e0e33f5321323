/*
 * Third screen of the phone number change flow: it sets the step-three layout, then creates a
 * NewPhoneStep and calls its initViews, keeping the step in a field for the activity's lifetime.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import android.os.Bundle;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

/**
 * 修改手机号第三步，验证新号码
 * 
 * @see NewPhoneStep#initViews()
 * @see ChangeAccountSecondStepActivity
 * 
 */
public class ChangeAccountThirdStepActivity extends BaseActionBarActivity {
	NewPhoneStep step = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_account_step3);
		step = new NewPhoneStep(this);
		step.initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
