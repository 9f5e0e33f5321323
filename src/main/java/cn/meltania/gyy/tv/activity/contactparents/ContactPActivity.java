/*
 * Two-tab screen pairing a chat list with an address book: onCreate sets activity_tabbar, then
 * initTabs fills matching title and fragment lists and hands them to the base class's setup and
 * createTabs.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.os.Bundle;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseTabActivity;
import cn.meltania.gyy.tv.activity.contactparents.fragment.AddressBookFragment;
import cn.meltania.gyy.tv.activity.contactparents.fragment.ChatListFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactPActivity extends BaseTabActivity implements
		View.OnClickListener {

	protected void initTabs() {

		// Titles and fragments are matched by index, so both lists must be filled in the same
		// order.
		tabFragments = new ArrayList();
		tabTitles = new ArrayList<String>();
		tabFragments.add(new ChatListFragment());
		tabFragments.add(new AddressBookFragment());

		tabTitles.add(getString(R.string.contactParents_tabChat));
		tabTitles.add(getString(R.string.contactParents_tabAddressBook));

		this.setup(tabTitles, tabFragments);
		this.createTabs(this);
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must be an Integer, which is taken as the page to show.
		pager.setCurrentItem((Integer) v.getTag());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabbar);
		initTabs();
	}

	private List tabFragments, tabTitles;
}
