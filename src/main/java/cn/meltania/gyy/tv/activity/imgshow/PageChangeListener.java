/*
 * Keeps the controller's current page and the indicator text in step with swipes; the scroll
 * callbacks are left empty.
 */
package cn.meltania.gyy.tv.activity.imgshow;

import android.support.v4.view.ViewPager;

import cn.meltania.gyy.tv.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	public PageChangeListener(ImgPagerController controller) {
		this.controller = controller;
	}

	final ImgPagerController controller;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		controller.currentPage = position;
		// Converts the zero-based page to one-based for display, e.g. selecting position 2 of 5
		// images shows 3 and 5.
		CharSequence text = controller.activity.getString(R.string.common_viewpagerIndicator, position + 1,
				controller.viewPager.getAdapter().getCount());
		controller.indicator.setText(text);
	}

}
