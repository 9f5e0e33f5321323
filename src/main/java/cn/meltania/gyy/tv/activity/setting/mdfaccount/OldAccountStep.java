/*
 * Drives the first step of changing the account's phone number. initViews finds the old-number
 * label and submit button, shows the stored username formatted by StringUtils.formatAccount, and
 * attaches an OldAccountSubmitListener. A click goes through goToSecondStep, which opens the
 * password check screen and closes this one.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;

/**
 * 修改手机号第一步，显示旧号码
 * 
 * @see ChangeAccountFirstStepActivity
 * @see OldAccountSubmitListener
 *
 */
public class OldAccountStep {
	/** 旧号码 */
	private TextView oldAccountView;
	/** 提交 */
	private Button submitButton;
	
	Activity activity = null;
	
	public OldAccountStep(Activity activity) {
		this.activity = activity;
	}

	public void initViews() {
		oldAccountView = (TextView) activity.findViewById(R.id.tvOldAccount);
		submitButton = (Button) activity.findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new OldAccountSubmitListener(this));
		PreferenceStore store = PreferenceStore.getInstance();
		// The stored "username" is the phone number; UpdatePhoneCallback writes the new phone
		// under the same key.
		String oldAccount = store.getString(activity, "username");
		oldAccountView.setText(StringUtils.formatAccount(oldAccount));
	}
	
	public void goToSecondStep() {
		Intent inte = new Intent(activity, ChangeAccountSecondStepActivity.class);
		activity.startActivity(inte);
		// Finishing removes step one from the back stack, so pressing back on step two does not
		// return here.
		activity.finish();
	}
	
}
