/*
 * Sets up the competition screen: layout fragment_competition holds a pull-to-refresh scroll view,
 * an auto-scrolling recommendation pager with a fixed indicator, a title and a non-scrolling list,
 * and setupPager links the indicator to the pager once the views are bound.
 */
package cn.meltania.gyy.tv.activity.competition.fragment;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.common.adapters.RecommendPagerAdapter;
import cn.meltania.gyy.tv.customview.AutoScrollViewPager;
import cn.meltania.gyy.tv.customview.NoScrollListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.viewpagerindicator.view.indicator.FixedIndicatorView;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_competition)
public class CompetitionFragment extends Fragment {

	/**
	 * All five view fields are assigned by explicit ids in
	 * CompetitionFragmentHelper.onViewChanged, and those ids differ from the field names.
	 */
	@ViewById
	PullToRefreshScrollView refreshScrollView;

	@ViewById
	AutoScrollViewPager viewPager;
	
	@ViewById
	NoScrollListView     listView;
	
	@ViewById
	TextView                          titleView;
	
	@ViewById
	FixedIndicatorView                indicatorView;
	
	/**
	 * A new instance is built on each setupPager call; it ties indicatorView to viewPager and
	 * holds the RecommendPagerAdapter.
	 */
	private IndicatorViewPager indicatorViewPager;

	@AfterViews
	void setupPager() {
		this.indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
		this.indicatorViewPager.setAdapter(new RecommendPagerAdapter(getActivity()));
		this.viewPager.startAutoScroll(2000);
		this.viewPager.setInterval(2000L);
	}
}
