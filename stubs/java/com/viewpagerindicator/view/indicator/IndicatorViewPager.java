/*
 * Stand-in for the view pager indicator (com.viewpagerindicator.view.indicator, not served by any
 * registry here): joins a FixedIndicatorView to a ViewPager, the pages and tabs coming from one adapter.
 */
package com.viewpagerindicator.view.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {

	public interface OnIndicatorPageChangeListener {
		void onIndicatorPageChange(int preItem, int currentItem);
	}

	public static abstract class IndicatorViewPagerAdapter {
		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract View getViewForPage(int position, View convertView, ViewGroup container);
	}

	private final FixedIndicatorView indicator;
	private final ViewPager viewPager;
	private OnIndicatorPageChangeListener listener;
	private int current;

	public IndicatorViewPager(FixedIndicatorView indicator, ViewPager viewPager) {
		this.indicator = indicator;
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int pre = current;
				current = position;
				IndicatorViewPager.this.indicator.select(position);
				if (listener != null) {
					listener.onIndicatorPageChange(pre, position);
				}
			}
		});
	}

	public void setAdapter(final IndicatorViewPagerAdapter adapter) {
		indicator.setTabs(adapter, this);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = adapter.getViewForPage(position, null, container);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		indicator.select(viewPager.getCurrentItem());
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
	}
}
