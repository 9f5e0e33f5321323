/*
 * Moves BaseTabActivity's indicator image under the tab strip in step with the ViewPager, using
 * the activity's shared fields. Offsets are x positions in pixels, page index times tabWidth;
 * pendingOffset is where the last animation ended and indicatorOffset is where the next one goes.
 * While the user drags, onPageScrolled follows the finger. When a new page is chosen,
 * onPageSelected animates to its tab, scrolls the strip and recolors the titles.
 */
package cn.meltania.gyy.tv.activity.base;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

/**
 * TabPage滑动事件处理监听器
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final BaseTabActivity owner;

	TabPageChangeListener(BaseTabActivity activity) {
		owner = activity;
	}

	/**
	 * 当前页面的滑动状态。0：空闲，1：正被拖拽，2：放手后正在自动滑动
	 */
	@Override
	public void onPageScrollStateChanged(int position) {
		// The parameter is the scroll state: 1 (dragging) turns tracking on, and 2 (settling)
		// turns it off.
		if (position == 1) {
			owner.isScrolling = false;
		} else if (position == 2) {
			owner.isScrolling = true;
			owner.pendingOffset = (owner.currentPage * owner.tabWidth);
			// When the pager settles back on the same page, onPageSelected does not fire, so the
			// indicator jumps there in 1 ms.
			if (owner.pager.getCurrentItem() == owner.currentPage) {
				owner.indicator.clearAnimation();
				TranslateAnimation translateAnimation = new TranslateAnimation(
						owner.indicatorOffset, owner.currentPage * owner.tabWidth, 0, 0);
				translateAnimation.setFillAfter(true);
				translateAnimation.setDuration(1);
				owner.indicator.startAnimation(translateAnimation);
				owner.tabScroll.invalidate();
				owner.indicatorOffset = owner.currentPage * owner.tabWidth;
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
		if (owner.isScrolling == false) {
			// Example with tabWidth 270 and currentPage 1: position 1 with offset 0.5 gives 405;
			// position 0 with offset 0.25 gives 270 - 202 = 68.
			if (owner.currentPage == position) {
				owner.indicatorOffset = (owner.currentPage * owner.tabWidth + (int) (owner.tabWidth * offset));
			}
			if (owner.currentPage == position + 1) {
				owner.indicatorOffset = (owner.currentPage * owner.tabWidth - (int) (owner.tabWidth * (1 - offset)));
			}
			Animation translateAnimation = new TranslateAnimation(owner.pendingOffset,
					owner.indicatorOffset, 0, 0);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(50);
			owner.indicator.startAnimation(translateAnimation);
			owner.tabScroll.invalidate();
			owner.pendingOffset = owner.indicatorOffset;
		}
	}

	@Override
	public void onPageSelected(int position) {
		Animation translateAnimation = new TranslateAnimation(owner.indicatorOffset, owner.tabWidth
				* position, 0, 0);
		owner.pendingOffset = owner.tabWidth * position;
		owner.currentPage = position;
		if (translateAnimation != null) {
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(50);
			owner.indicator.startAnimation(translateAnimation);
			// Scrolls the strip so the tab before the selected one sits at the left edge; for page
			// 0 this asks for a negative x.
			owner.tabScroll.smoothScrollTo((owner.currentPage - 1) * owner.tabWidth, 0);
		}
		for (int i = 0; i < owner.tabViews.size(); i++) {
			if (i == position) {
				owner.tabViews.get(i).setTextColor(
						owner.getResources().getColor(R.color.blue_main));
			} else {
				owner.tabViews.get(i).setTextColor(
						owner.getResources().getColor(R.color.gray_text));
			}
		}
	}
	
}
