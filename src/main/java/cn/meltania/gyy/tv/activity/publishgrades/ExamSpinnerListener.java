/*
 * Maps the display name picked in the exam-type spinner back to its type code through examTypeMap,
 * and stores that code in the model.
 */
package cn.meltania.gyy.tv.activity.publishgrades;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ExamSpinnerListener implements AdapterView.OnItemSelectedListener {
	final PublishGradeController presenter;

	ExamSpinnerListener(PublishGradeController publishGradeController) {
		presenter = publishGradeController;

	}

	public void onItemSelected(AdapterView parent, View v, int pos, long id) {
		// The one-line dropdown layout used by showNewExamDialog makes each item a TextView, so
		// this cast holds; a name missing from the map stores null.
		TextView tv = (TextView) v;
		String examName = tv.getText().toString();
		String examType = (String) presenter.gradeState.getExamTypeMap().get(
				examName);
		presenter.gradeState.setExamType(examType);
	}

	public void onNothingSelected(AdapterView parent) {
	}
}
