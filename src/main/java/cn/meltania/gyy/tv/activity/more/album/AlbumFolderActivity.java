/*
 * Lists albums through AlbumListController, with a new-album icon in the action bar. Each onResume
 * clears the album id, description, name and cover held in MyApplication, then reloads the list.
 * As a result, no album stays selected after returning from one.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.os.Bundle;
import android.view.View;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

//相册列表界面
public class AlbumFolderActivity extends BaseActionBarActivity {

	AlbumListController adapter = null;

	@Override
	public void setActionBarLayout(int layoutId) {
		super.setActionBarLayout(layoutId);
		rightIcon.setImageResource(R.drawable.icon_new);
		rightContainer.setVisibility(View.VISIBLE);
		rightContainer.setOnClickListener(new NewAlbumClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_folder);
		adapter = new AlbumListController(AlbumFolderActivity.this, progressView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.albumId = "";
		MyApplication.albumDesc = "";
		MyApplication.albumName = "";
		MyApplication.albumCover = "";
		adapter.initViews();
	}
}
