/*
 * Shows the page indicator on wizard pages 0 to 2 and swaps it for the start button on page 3, by
 * setting the visibility of the activity's package-private views.
 */
package cn.meltania.gyy.tv.activity.wizard;

import android.view.View;

import com.viewpagerindicator.view.indicator.IndicatorViewPager;

class PageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
	final WizardActivity activity;
	PageChangeListener(WizardActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onIndicatorPageChange(int preItem, int currentItem) {
		// Positions above 3 match neither branch and leave both views as they were.
		if(currentItem < 3){
			activity.indicator.setVisibility(View.VISIBLE);
			activity.startButton.setVisibility(View.GONE);
		}
		if(currentItem == 3){
			activity.indicator.setVisibility(View.GONE);
			activity.startButton.setVisibility(View.VISIBLE);
		}
	}
}
