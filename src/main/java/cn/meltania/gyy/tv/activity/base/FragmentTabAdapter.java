package cn.meltania.gyy.tv.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.af;
import android.support.v4.app.t;
import android.view.ViewGroup;

import java.util.List;

/**
 * 适配Fragment选项卡的Adapter
 */
class FragmentTabAdapter extends aa {
	
	final BaseTabActivity owner;
	private List<Fragment> fragments;
	private t fragmentManager;

	public FragmentTabAdapter(BaseTabActivity activity, t fm, List<Fragment> fragments) {
		super(fm);
		owner = activity;
		this.fragmentManager = fm;
		this.fragments = fragments;
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	/**
	 * Removes every old fragment and commits at once before swapping lists, so no stale fragment
	 * stays attached.
	 */
	public void setFragments(List<Fragment> fragments) {
		if (this.fragments != null) {
			af ft = fragmentManager.a();
			for (Fragment f : this.fragments) {
				ft.a(f);
			}
			ft.a();
			fragmentManager.b();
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
		// POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged.
		return -2; // POSITION_NONE
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

}
