/*
 * First screen of the phone number change flow: it sets the step-one layout, then builds an
 * OldAccountStep whose initViews looks views up in that layout, so setContentView must come first.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import android.os.Bundle;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

/**
 * 修改手机号第一步，显示旧号码
 * 
 * @see OldAccountStep#initViews()
 *
 */
public class ChangeAccountFirstStepActivity extends BaseActionBarActivity {
	OldAccountStep step = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_account_step1);
		step = new OldAccountStep(this);
		step.initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
