package cn.meltania.gyy.tv.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager：每隔 interval 毫秒翻到下一页，最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 3000;
	private boolean scrolling;

	/**
	 * The runnable re-posts itself while scrolling is true, one tick per interval.
	 */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// With no adapter or only one page it does not move, but it keeps ticking in case
			// pages are added later.
			if (scrolling && adapter != null && adapter.getCount() > 1) {
				// This wraps to the first page. With 3 pages, page 2 goes to 0.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
			}
			if (scrolling) {
				// A new interval from setInterval takes effect at the next re-post.
				postDelayed(this, interval);
			}
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	/** delay 毫秒后开始轮播 */
	public void startAutoScroll(int delay) {
		scrolling = true;
		// Any pending tick is cleared first so repeated calls never run two loops at once.
		removeCallbacks(next);
		postDelayed(next, delay);
	}

	@Override
	protected void onDetachedFromWindow() {
		// After a detach, scrolling stays off until startAutoScroll is called again.
		scrolling = false;
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
