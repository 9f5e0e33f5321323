/*
 * Checks, in the second step of changing the phone number, that the user knows the current account
 * and password. The stored username and encrypted password are read once at construction, and
 * initViews wires the two fields and the submit button. While the user types, onTextChanged paints
 * the button green when the entry matches. On submit, verifyOldAccount checks again, opening step
 * three on success or outlining the wrong field in red.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.DesCipher;
import cn.meltania.gyy.tv.util.FocusBorderUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

/**
 * 修改手机号第二步，验证密码是否正确
 * 
 * @see ChangeAccountFirstStepActivity
 * @see ChangeAccountSecondStepActivity
 * @see VerifyClickListener
 *
 */
public class VerifyOldPasswordStep implements TextWatcher {
	/** 帐号 */
	private EditText accountView;
	/** 密码 */
	private EditText passwordView;
	/** 提交 */
	private Button submitButton;
	
	Activity activity = null;

	/**
	 * Read from PreferenceStore once in the constructor; later changes to the stored value are not
	 * picked up.
	 */
	String savedUsername = null;
	/**
	 * Held in its 3DES-encrypted form; the typed password is encrypted the same way with DesCipher
	 * before comparing.
	 */
	String savedPassword = null;
	
	public VerifyOldPasswordStep(Activity activity) {
		this.activity = activity;
		PreferenceStore store = PreferenceStore.getInstance();
		savedUsername = store.getString(activity, "username");
		savedPassword = store.getString(activity, "password");
	}
	
	final void verifyOldAccount() {
		String account = accountView.getEditableText().toString();
		String password = passwordView.getEditableText().toString();
		// The account is checked before the password: a well-formed number that differs from the
		// stored one gets the phone error even if the password is right.
		if (StringUtils.isMobileNumber(account) && savedUsername.equals(account)) {
			// An empty password is rejected before encryption and leads to the password error.
			if (!StringUtils.isEmpty(password) && savedPassword.equals(new DesCipher().encrypt3Des(password))) {
				Intent inte = new Intent(activity, ChangeAccountThirdStepActivity.class);
				activity.startActivity(inte);
				// Finishing step two means back from step three skips it.
				activity.finish();
			} else {
				ToastUtil.showToast(activity, "请输入正确的密码");
				FocusBorderUtils.setBorder(passwordView, R.drawable.shape_red_stroke_white_solid_corner);
			}
		} else {
			ToastUtil.showToast(activity, "请输入正确的手机号");
			FocusBorderUtils.setBorder(accountView, R.drawable.shape_red_stroke_white_solid_corner);
		}
	}
	
	public void initViews() {
		accountView = (EditText) activity.findViewById(R.id.etOldAccount);
		passwordView = (EditText) activity.findViewById(R.id.etOldPwd);
		submitButton = (Button) activity.findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new VerifyClickListener(this));
		// This object watches both fields, so the button state follows edits in either one.
		accountView.addTextChangedListener(this);
		passwordView.addTextChangedListener(this);

		FocusBorderUtils.setFocusBorder(accountView, R.drawable.shape_gray_stroke_white_solid_corner);
		FocusBorderUtils.setFocusBorder(passwordView, R.drawable.shape_gray_stroke_white_solid_corner);
	}


	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both fields are re-read on every change rather than using s, because one watcher serves
		// both fields.
		String account = accountView.getEditableText().toString();
		String password = passwordView.getEditableText().toString();
		// Only the button colour depends on this match; a click still runs the full check in
		// verifyOldAccount.
		if (StringUtils.isMobileNumber(account) && savedUsername.equals(account)
				&& savedPassword.equals(new DesCipher().encrypt3Des(password))) {
			submitButton.setBackgroundResource(R.drawable.selector_green_btn);
		} else {
			submitButton.setBackgroundResource(R.color.gray_dark);
		}
	}
}
