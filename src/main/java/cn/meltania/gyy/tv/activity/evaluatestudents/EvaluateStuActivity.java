/*
 * Hosts a two-tab screen whose first tab writes a student evaluation and whose second lists past
 * evaluations. onCreate builds matching title and fragment lists in the same order, hands them to
 * the inherited setup, then passes itself to createTabs. EvaluateRecordFragment reports loading
 * through onResult, which drives the inherited progressView animation.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents;

import android.os.Bundle;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseTabActivity;
import cn.meltania.gyy.tv.activity.evaluatestudents.evaluation.EvaluateRecordFragment;
import cn.meltania.gyy.tv.activity.evaluatestudents.evaluation.WriteEvaluateFragment;
import cn.meltania.gyy.tv.callback.number.IntegerCallback;
import cn.meltania.gyy.tv.util.CommonUtils;

import java.util.ArrayList;

/**
 * 评价学生界面
 * 
 */
public class EvaluateStuActivity extends BaseTabActivity implements
		View.OnClickListener, IntegerCallback {

	private ArrayList titles5;
	private ArrayList fragments6;

	@Override
	public void onResult(Integer viewId) {
		
		// 0 starts the progress animation and 1 stops it; null and any other value do nothing.
		if (viewId != null) {
			switch (viewId) {
			case 0:
				CommonUtils.startFrameAnimation(progressView);
				break;

			case 1:
				CommonUtils.stopFrameAnimation(progressView);
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The clicked view must carry its Integer page index as tag; a missing tag unboxes null
		// and throws.
		pager.setCurrentItem(((Integer) view.getTag()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabbar);

		titles5 = new ArrayList();

		fragments6 = new ArrayList();

		titles5.add(getString(R.string.evaluateStudents_tabWriteEvaluate));
		titles5.add(getString(R.string.evaluateStudents_tabEvaluateRecord));

		for (int i = 0; i < titles5.size(); i++) {

			if (i == 0) {

				WriteEvaluateFragment write5 = new WriteEvaluateFragment();
				fragments6.add(write5);
			} else {
				EvaluateRecordFragment evaRcd5 = new EvaluateRecordFragment();
				fragments6.add(evaRcd5);
			}
		}
		this.setup(titles5, fragments6);
		this.createTabs(this);
	}

}
