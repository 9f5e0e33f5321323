/*
 * Builds a grouped, expandable address book from a contact list stored as JSON under
 * parents_address_book in PreferenceStore. The constructor parses the list and files each contact
 * map under the upper-cased first letter of its name's pinyin. setupList then binds the groups to
 * address_book_list in sorted key order, expands all of them and attaches the group and child
 * click listeners.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.contactparents.adapter.ContactGroupAdapter;
import cn.meltania.gyy.tv.util.JsonListParser;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@SuppressLint("DefaultLocale")
public class AddressBookHelper {

	private List contacts;
	private Map groupedContacts;
	/**
	 * Holds the same groups as groupedContacts; as a HashMap it keeps no order, so the sorted
	 * order lives only in groupKeys, which is passed alongside it to the adapter.
	 */
	Map sortedGroups;
	List groupKeys;
	private View rootView;
	Activity activity;
	private ContactGroupAdapter groupAdapter;
	private ExpandableListView listView;

	@SuppressLint("DefaultLocale")
	public AddressBookHelper(Activity a, View v) {
		activity = a;
		rootView = v;

		String content = PreferenceStore.getInstance().getString(a,
				"parents_address_book");
		try {
			// On a JSON error the map is left empty, so setupList shows no groups.
			contacts = JsonListParser.parseJsonList(content);

			groupedContacts = new HashMap();
			StringUtils strHelper = new StringUtils();
			for (int i = 0; i < contacts.size(); i++) {
				// Each list element must be a Map. A contact with no name, or whose pinyin is
				// empty, goes to the group keyed by a single space, which sorts before the
				// letters; a pinyin of li gives key L.
				String name = (String) ((Map) contacts.get(i)).get("name");
				String groupName = "";
				if (StringUtils.isEmpty(name)) {
					groupName = " ";
				} else {
					String pinyin = strHelper.getPinyin(name);
					if (!StringUtils.isEmpty(pinyin)) {
						groupName = pinyin.toUpperCase().substring(0, 1);
					} else
						groupName = " ";
				}

				// Contacts keep their original list order within a group.
				if (groupedContacts.containsKey(groupName))
					((List) groupedContacts.get(groupName))
							.add((Map) contacts.get(i));
				else {
					List groupContacts = new ArrayList();
					groupContacts.add((Map) contacts.get(i));
					groupedContacts.put(groupName, groupContacts);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			groupedContacts = new HashMap();
		}
		setupList();
	}

	private void setupList() {
		// bindGroups is what assigns listView, so it must run before the click listeners are set
		// on it.
		bindGroups(groupedContacts);
		listView.setOnGroupClickListener(new GroupClickListener(this));
		listView.setOnChildClickListener(new ContactChildClickListener(this));
	}

	private void bindGroups(Map contactGroups) {

		listView = (ExpandableListView) this.rootView
				.findViewById(R.id.address_book_list);
		listView.setGroupIndicator(null);

		sortedGroups = new HashMap();
		Iterator iterator = contactGroups.keySet().iterator();
		groupKeys = new ArrayList();

		while (iterator.hasNext()) {
			Object key = iterator.next();
			groupKeys.add((String) key);
		}

		Collections.sort(groupKeys);
		for (java.lang.Object key : groupKeys) {
			sortedGroups.put(key, contactGroups.get(key));
		}

		groupAdapter = new ContactGroupAdapter(this.activity, sortedGroups,
				groupKeys);
		listView.setAdapter(groupAdapter);

		// Every group starts expanded.
		for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

}
