/*
 * Receives the scanned folder map, stores it with the loader's folder names on the activity, and
 * builds the folder list's adapter from both, so later item clicks can index them by position.
 */
package cn.meltania.gyy.tv.activity.common.mutselectpic;

import cn.meltania.gyy.tv.activity.more.classcircle.adddynamic.photo.FolderAdapter;
import cn.meltania.gyy.tv.callback.map.MapCallback;

import java.util.Map;

class FolderLoadListener implements MapCallback {
    private final ImgFolderSelectActivity activity;

    FolderLoadListener(ImgFolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapResult(Map result) {
    	activity.folderNames = activity.folderLoader.getFolderNames();
		activity.folderMap = result;
		activity.folderAdapter = 
				new FolderAdapter(
						activity,result,activity.folderNames);
		activity.folderListView.setAdapter(activity.folderAdapter);
    }

}
