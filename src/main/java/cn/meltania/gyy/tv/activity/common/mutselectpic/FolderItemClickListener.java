/*
 * Opens the picture grid for the tapped folder: the position picks a name from folderNames, the
 * name keys folderMap, and that folder's items are wrapped in an EntryList sent as the "picList"
 * extra.
 */
package cn.meltania.gyy.tv.activity.common.mutselectpic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.module.dto.EntryList;
import cn.meltania.gyy.tv.module.dto.NamedList;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    private final ImgFolderSelectActivity activity;

    FolderItemClickListener(ImgFolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	Intent intent = new Intent(activity,ImgSelectActivity.class);
    	EntryList list = new EntryList();
    	list.setEntries(
    			((NamedList)activity.folderMap.get(
    					activity.folderNames.get(position))).getItems());
    	Bundle b = new Bundle();
    	b.putSerializable("picList", list);
    	intent.putExtras(b);
    	// The incoming action is carried over so the grid knows which screen should receive the
    	// chosen pictures.
    	intent.setAction(activity.
    			getIntent().getAction());
    	activity.startActivity(intent);
    }

}
