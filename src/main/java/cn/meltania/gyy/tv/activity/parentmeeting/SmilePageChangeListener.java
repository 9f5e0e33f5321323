package cn.meltania.gyy.tv.activity.parentmeeting;

import android.support.v4.view.ViewPager;

/**
 * Moves the emoji panel's dot to the page shown.
 */
class SmilePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ChatInputPanel panel;

	/**
	 * Page positions map one-to-one to dot indexes, so the pages and the dots must be built in the
	 * same order.
	 */
	SmilePageChangeListener(ChatInputPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onPageSelected(int position) {
		panel.setCurrentDot(position);
	}
}
