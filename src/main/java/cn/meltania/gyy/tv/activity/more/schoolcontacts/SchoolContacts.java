/*
 * Builds a two-tab contacts screen: onCreate sets the tab bar layout, shows the header's right
 * icon, which opens the department directory, and then fills the tabs with a chat list and a
 * by-name fragment. Titles and fragments are added in the same order, so index i of each list
 * describes the same page.
 */
package cn.meltania.gyy.tv.activity.more.schoolcontacts;

import android.os.Bundle;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseTabActivity;
import cn.meltania.gyy.tv.activity.contactparents.fragment.ChatListFragment;
import cn.meltania.gyy.tv.activity.more.schoolcontacts.byname.ByNameFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园通讯录.
 */
public class SchoolContacts extends BaseTabActivity implements View.OnClickListener {

	private List pageFragments;

	private List pageTitles;

	private void initPages() {
		pageFragments = new ArrayList<>();

		pageTitles = new ArrayList<String>();
		pageTitles.add(getResources().getString(R.string.common_chat));
		pageTitles.add(getString(R.string.contactParents_tabAddressBook));

		ChatListFragment chat = new ChatListFragment();
		ByNameFragment byName = new ByNameFragment();

		pageFragments.add(chat);
		pageFragments.add(byName);

		setup(pageTitles, pageFragments);

		createTabs(this);
	}

	private void initHeader() {
		rightContainer.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.set_album_info);

		rightContainer.setOnClickListener(new OpenDepartmentActivityListener(this));
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag is read as an Integer page index and the pager jumps to that
		// page; the view must carry an Integer tag for the cast to hold.
		pager.setCurrentItem((Integer) v.getTag());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tabbar);

		initHeader();

		initPages();
	}

}
