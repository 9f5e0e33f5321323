package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the picker's list on each edit of its search field, under the given input type.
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
		// Type 2 (schools) searches by the typed text; other types reload their list by the fixed
		// parent code
		if (inputType == 2) {
			helper.remark = s.toString();
			helper.loadErrInfoList(inputType, helper.remark);
		} else {
			helper.loadErrInfoList(inputType, defaultValue);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
