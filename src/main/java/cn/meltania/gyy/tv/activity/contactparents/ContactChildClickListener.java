/*
 * Child click handler for the address book's expandable list. It finds the tapped contact map
 * through the owner AddressBookHelper's groupKeys and sortedGroups, then opens
 * UserInfoDetailsActivity with that contact's fields as string extras. Returning true marks the
 * click as handled.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.meltania.gyy.tv.activity.common.infodetails.userinfodetails.UserInfoDetailsActivity;

import java.util.List;
import java.util.Map;

class ContactChildClickListener implements ExpandableListView.OnChildClickListener {
    final AddressBookHelper owner;

    ContactChildClickListener(AddressBookHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // groupKeys maps a group position to its key, and sortedGroups maps that key to the list
        // of contact maps shown under it; the child position indexes that list.
        String key = (String) owner.groupKeys.get(groupPosition);
        // Each field repeats the same lookup and is cast to String. A value of another type throws
        // ClassCastException, and a missing key gives null.
        String name = (String) ( (Map<String, Object>) ( (List) owner.sortedGroups.get(key)).get(childPosition)).get("name");
        String patName = (String) ( (Map<String, Object>) ( (List) owner.sortedGroups.get(key)).get(childPosition)).get("patName");
        String stuid = (String) ( (Map<String, Object>) ( (List) owner.sortedGroups.get(key)).get(childPosition)).get("stuid");
        String patid = (String) ( (Map<String, Object>) ( (List) owner.sortedGroups.get(key)).get(childPosition)).get("patid");
        String reltype = (String) ( (Map<String, Object>) ( (List) owner.sortedGroups.get(key)).get(childPosition)).get("isFirstGuardian");
        String relationType = (String) ( (Map<String, Object>) ( (List) owner.sortedGroups.get(key)).get(childPosition)).get("relationType");
        String mobile = (String) ( (Map<String, Object>) ( (List) owner.sortedGroups.get(key)).get(childPosition)).get("mobile");
        String pushType = (String) ( (Map<String, Object>) ( (List) owner.sortedGroups.get(key)).get(childPosition)).get("mobileTpye");
        String pushToken = (String) ( (Map<String, Object>) ( (List) owner.sortedGroups.get(key)).get(childPosition)).get("pushToken");
        String isStayhome = (String) ( (Map<String, Object>) ( (List) owner.sortedGroups.get(key)).get(childPosition)).get("leftbehind");
        String note = (String) ( (Map<String, Object>) ( (List) owner.sortedGroups.get(key)).get(childPosition)).get("note");

        Intent intent = new Intent(owner.activity, UserInfoDetailsActivity.class);
        intent.putExtra("patid", patid);
        intent.putExtra("stuid", stuid);
        intent.putExtra("name", name);
        intent.putExtra("patname", patName);
        // Extra names differ from the map keys: relationType is sent as reltype, and the
        // isFirstGuardian value is sent as headImg.
        intent.putExtra("reltype", relationType);
        intent.putExtra("headImg", reltype);
        intent.putExtra("mobile", mobile);
        intent.putExtra("pushType", pushType);
        intent.putExtra("pushToken", pushToken);
        // The leftbehind value is sent under isStayHome.
        intent.putExtra("isStayHome", isStayhome);
        intent.putExtra("note", note);
        owner.activity.startActivity(intent);
        return true;
    }
}
