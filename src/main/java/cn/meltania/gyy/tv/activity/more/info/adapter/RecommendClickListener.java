/*
 * A page click handler that remembers its page position and asks the pager adapter to open that
 * item's detail screen.
 */
package cn.meltania.gyy.tv.activity.more.info.adapter;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {

	private final int position;

	final RecommendPagerAdapter adapter;

	RecommendClickListener(RecommendPagerAdapter pagerAdapter, int position) {
		this.adapter = pagerAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.openDetail(this.position);
	}
}
