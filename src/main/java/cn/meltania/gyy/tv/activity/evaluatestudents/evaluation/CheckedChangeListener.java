/*
 * Ties the level radio buttons to the fragment: each choice sets the level code ('1' good, '3'
 * medium, '4' bad) and overwrites the content box with that level's preset text, discarding
 * anything the user typed there.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

import android.widget.RadioGroup;

import cn.meltania.gyy.tv.R;

class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final WriteEvaluateFragment fragment;
	
	CheckedChangeListener(WriteEvaluateFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group,
			int checkedId) {
		if (checkedId == fragment.goodRadio.getId()) {
			fragment.level = "1";
			fragment.contentEdit
					.setText(R.string.evaluateStudents_evaluateContent1);
		} else if (checkedId == fragment.mediumRadio.getId()) {
			fragment.level = "3";
			fragment.contentEdit
					.setText(R.string.evaluateStudents_evaluateContent2);
		} else if (checkedId == fragment.badRadio.getId()) {
			fragment.level = "4";
			fragment.contentEdit
					.setText(R.string.evaluateStudents_evaluateContent3);
		}
	}
}
