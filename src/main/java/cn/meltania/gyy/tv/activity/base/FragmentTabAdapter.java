/*
 * Pager adapter that serves a list of fragments to BaseTabActivity's ViewPager. setFragments
 * removes the old fragments from the manager before it swaps the list and notifies the pager.
 * getItemPosition returns POSITION_NONE, so the pager rebuilds every page after each notify.
 */
package cn.meltania.gyy.tv.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

/**
 * 适配Fragment选项卡的Adapter
 */
class FragmentTabAdapter extends FragmentPagerAdapter {
	
	final BaseTabActivity owner;
	private List<Fragment> fragments;
	private FragmentManager fragmentManager;

	public FragmentTabAdapter(BaseTabActivity activity, FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		owner = activity;
		this.fragmentManager = fm;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	public void setFragments(List<Fragment> fragments) {
		// The old fragments are removed and the pending transactions run at once, so the pager
		// re-creates pages through getItem rather than reusing fragments it has already added.
		if (this.fragments != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			for (Fragment f : this.fragments) {
				ft.remove(f);
			}
			ft.commit();
			fragmentManager.executePendingTransactions();
		}
		this.fragments = fragments;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return -2; // POSITION_NONE
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

}
