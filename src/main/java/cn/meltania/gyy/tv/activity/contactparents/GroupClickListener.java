/*
 * Group click handler for the address book list that always returns true. This consumes the tap,
 * so ExpandableListView does not expand or collapse a group when it is tapped.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final AddressBookHelper owner;

	GroupClickListener(AddressBookHelper owner) {
		this.owner = owner;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
