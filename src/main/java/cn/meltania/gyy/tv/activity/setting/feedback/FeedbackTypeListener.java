/*
 * Keeps FeedbackHelper.feedType in step with the chosen radio button: the checked button's label
 * is used as a key into helper.feedTypes, and the value found there becomes the type that is
 * submitted.
 */
package cn.meltania.gyy.tv.activity.setting.feedback;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.meltania.gyy.tv.util.JsonUtils;

/**
 * 监听选择反馈类型
 * 
 * @see FeedbackHelper
 *
 */
class FeedbackTypeListener implements RadioGroup.OnCheckedChangeListener {
	final FeedbackHelper helper;
	
	FeedbackTypeListener(FeedbackHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the checked id from the helper's typeGroup rather than from the checkedId
		// argument.
		RadioButton rb = (RadioButton) helper.activity.findViewById(helper.typeGroup.getCheckedRadioButtonId());
		helper.feedType = JsonUtils.getString(helper.feedTypes, rb.getText().toString());
	}
	
}
