/*
 * Tabbed screen with two pages, grade entry and grade statistics. Their fragments and titles go to
 * the base tab setup in matching order. The activity also acts as the tab click listener, and as
 * an integer callback that starts or stops the progress animation.
 */
package cn.meltania.gyy.tv.activity.publishgrades;

import android.os.Bundle;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseTabActivity;
import cn.meltania.gyy.tv.activity.publishgrades.fragment.GradeFragment;
import cn.meltania.gyy.tv.activity.publishgrades.fragment.GradeStatFragment;
import cn.meltania.gyy.tv.callback.number.IntegerCallback;
import cn.meltania.gyy.tv.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishGradeActivity extends BaseTabActivity implements View.OnClickListener,IntegerCallback {
	private List fragments4;
	private List tabTitles;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabbar);
		initTabs();
	}
	
	private void initTabs() {
		fragments4 = new ArrayList();
		tabTitles = new ArrayList();
		fragments4.add(new GradeFragment());
		fragments4.add(new GradeStatFragment());
		tabTitles.add(getString(R.string.publishGrade_title));
		tabTitles.add(getString(R.string.publishGrade_tabGradeStatistics));	
		setup(tabTitles, fragments4);
		createTabs(this);	
	}

	@Override
	public void onResult(Integer type) {
		// 0 starts and 1 stops the frame animation on progressView; null and any other value are
		// ignored.
		if (type != null) {
			switch (type) {
			case 0:
				CommonUtils.startFrameAnimation(progressView);
				break;
			case 1:
				CommonUtils.stopFrameAnimation(progressView);
				break;
			default:
				break;
			}
		}
		
	}

	@Override
	public void onClick(View v) {		
		// Each tab view's tag must hold an Integer page index; a tag of 1 shows GradeStatFragment.
		pager.setCurrentItem((Integer) v.getTag());	
	}


}
