/*
 * Feeds an expandable list of parents grouped under headings. groups gives the heading keys in
 * order, and data maps each key to a list of entry maps, each shown with its patName and the
 * avatar in isFirstGuardian. Every getGroupView and getChildView call inflates a fresh view and
 * ignores convertView.
 */
package cn.meltania.gyy.tv.activity.contactparents.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;

import com.personal.view.RoundedImageView;

import java.util.List;
import java.util.Map;

public class ContactGroupAdapter extends BaseExpandableListAdapter {
	/**
	 * Maps each group key to a List of Map entries; a null map makes both counts zero.
	 */
	private Map data;
	private List groups;
	private View childView;
	private View groupView;
	private Activity activity;

	public ContactGroupAdapter(Activity context, Map data, List groups) {
		this.activity = context;
		this.data = data;
		this.groups = groups;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Inflates anew on each call, so this field only keeps the last child view built.
		this.childView = this.activity.getLayoutInflater().inflate(R.layout.fragment_addressbook_list_child, null);  
		TextView patName = (TextView) this.childView.findViewById(R.id.address_name); 
		RoundedImageView headImg = (RoundedImageView)this.childView.findViewById(R.id.ivTeaHead);
		// Fetches the entry by group key and child index; a key missing from data would fail here,
		// so groups and data must hold the same keys.
		Map<String, Object> item = (Map<String, Object>) ((List) this.data.get(groups.get(groupPosition))).get(childPosition);
		patName.setText((CharSequence) item.get("patName"));
		
		String userImg = "";
		if(item.containsKey("isFirstGuardian"))
			userImg = (String) ((Map<String, Object>) ((List) this.data.get(groups.get(groupPosition))).get(childPosition)).get("isFirstGuardian");
    	ImageLoaderHelper.displayImage(userImg, headImg, ImageLoaderHelper.parentAvatarOptions);
		return this.childView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (this.data == null) {
			return 0;
		}
		// The group count comes from data.size() while children are looked up through groups, so
		// both must match in size.
		return ((List) this.data.get(groups.get(groupPosition))).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		if (this.data == null) {
			return 0;
		}
		return this.data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		this.groupView = this.activity.getLayoutInflater().inflate(R.layout.fragment_addressbook_list_group, null);
		TextView groupName = (TextView) this.groupView.findViewById(R.id.letter_name); 
		groupName.setText((CharSequence) groups.get(groupPosition));
		return this.groupView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which stay stable only while data and groups are left
		// unchanged.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
