package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes each edit to the helper under the given input type.
 */
class InputWatcher implements TextWatcher {

	final UserInfoEditor helper;
	private final int inputType;
	private final String defaultValue;

	InputWatcher(UserInfoEditor helper, int inputType, String defaultValue) {
		this.helper = helper;
		this.inputType = inputType;
		this.defaultValue = defaultValue;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Type 2 takes the typed text; other types keep their fixed value
		if (inputType == 2) {
			helper.remark = s.toString();
			helper.updateUserInfo(inputType, helper.remark);
		} else {
			// The typed text is ignored here; only the value passed to the constructor is sent.
			helper.updateUserInfo(inputType, defaultValue);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
