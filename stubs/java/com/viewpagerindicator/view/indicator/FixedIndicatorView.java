/*
 * Stand-in for the view pager indicator (com.viewpagerindicator.view.indicator, not served by any
 * registry here): a row of tabs, one per page, the current one selected; a tap on a tab selects its page.
 */
package com.viewpagerindicator.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FixedIndicatorView extends LinearLayout {

	public FixedIndicatorView(Context context) {
		super(context);
	}

	public FixedIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setTabs(IndicatorViewPager.IndicatorViewPagerAdapter adapter, final IndicatorViewPager pager) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab = adapter.getViewForTab(i, null, this);
			final int page = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}
}
