/*
 * Groups the device's images by folder name in a map that a background ScanTask fills and then
 * passes to the listener given to scan. getFolderNames rebuilds its list from the map's keys in
 * hash order on each call, so it is complete only after the listener has fired. A repeat scan adds
 * to the same map without clearing it.
 */
package cn.meltania.gyy.tv.media;

import android.app.Activity;
import android.content.ContentResolver;

import cn.meltania.gyy.tv.callback.map.MapCallback;
import cn.meltania.gyy.tv.module.dto.NamedList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片扫描
 */
public class ImageScanner {
	
	ContentResolver resolver;
	Map<String, NamedList> folders;
	
	private Activity activity;
	private List<String> folderNames;
	
	public ImageScanner(Activity activity) {	
		this.activity = activity;
		this.resolver = this.activity.getContentResolver();
		this.folders = new HashMap<String, NamedList>();
		folderNames = new ArrayList<String>();
	}
	
	public List getFolderNames() {
		folderNames = new ArrayList<String>();
		for (Map.Entry<String, NamedList> entry : folders.entrySet()) {
			folderNames.add(entry.getKey());
		}
		return folderNames;
	}
	
	public void scan(MapCallback listener) {
		this.listener = listener;
		new ScanTask(this).execute();
	}
	
	MapCallback listener;
	
}
