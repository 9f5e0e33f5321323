/*
 * Lists the image folders found by ImageScanner so one can be picked. onCreate sets the layout,
 * wires folder clicks, hides the loading layer and starts the scan. The scan result reaches
 * FolderLoadListener, which fills the package-visible fields and sets the adapter that
 * FolderItemClickListener later reads.
 */
package cn.meltania.gyy.tv.activity.common.mutselectpic;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.more.classcircle.adddynamic.photo.FolderAdapter;
import cn.meltania.gyy.tv.callback.map.MapCallback;
import cn.meltania.gyy.tv.media.ImageScanner;

import java.util.List;
import java.util.Map;

public class ImgFolderSelectActivity extends BaseActionBarActivity {
	/**
	 * Left package-visible because the listeners in this package read and assign these fields.
	 */
	List folderNames;
	ListView folderListView;
	FolderAdapter folderAdapter;
	Map folderMap;
	ImageScanner folderLoader;
    private LinearLayout loadingLayout;//loading层
    /**
     * Built with the activity itself so the scan callback can write its results back into these
     * fields.
     */
    private MapCallback folderCallback = new FolderLoadListener(this);
	
	private void initViews() {
		folderListView = 
				(ListView) findViewById(R.id.selected_pic_folder_list);
		folderListView.setOnItemClickListener(
				new FolderItemClickListener(this));
		
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLay);
        loadingLayout.setVisibility(View.GONE);
        
		loadFolders();
	}

	
	private void loadFolders() {
		folderLoader = new ImageScanner(this);
		folderLoader.scan(folderCallback);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_picfolder);
		initViews();
	}
}
