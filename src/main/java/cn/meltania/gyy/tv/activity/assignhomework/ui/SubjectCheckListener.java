package cn.meltania.gyy.tv.activity.assignhomework.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.meltania.gyy.tv.module.cache.ChatState;

// 学科变更监听器
class SubjectCheckListener implements RadioGroup.OnCheckedChangeListener {
	final PublishHomeworkFragment outer;

	SubjectCheckListener(PublishHomeworkFragment outer) {
		this.outer = outer;
	}

	/**
	 * Keeps subjectId in step with the checked button by looking up the button's text in
	 * ChatState.courseIds. A name not found there gives a null subjectId.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton radioButton = (RadioButton) outer.rootView.findViewById(checkedId);
		// 获取学科ID
		String subjectName = radioButton.getText().toString();
		outer.subjectId = (String) ChatState.courseIds.get(subjectName);
	}
}
