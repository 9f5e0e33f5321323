/*
 * Shows one album's photos, with AlbumDetailManager doing the loading, listing and uploading.
 * Results and new intents put images into the shared MyApplication.selectedImages list, which the
 * controller uploads, and onStop empties it. The action bar shows MyApplication.albumName and an
 * icon that opens AlbumPickClickListener.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.module.dto.LabelCount;
import cn.meltania.gyy.tv.util.PhotoUtil;
import cn.meltania.gyy.tv.util.StringUtils;

import java.io.File;

//相册展示界面
public class AlbumDetailActivity extends BaseActionBarActivity {

	AlbumDetailManager controller = null;
	File photoFile = null;

	/**
	 * Passed to the controller when it is built in onCreate.
	 */
	private OnFileChosenListener fileListener = new AlbumFileCallback(this);

	private void initActionBar() {
		titleText.setText(MyApplication.albumName);
		rightIcon.setImageResource(R.drawable.set_album_info);
		rightContainer.setVisibility(View.VISIBLE);
		rightContainer.setOnClickListener(new AlbumPickClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 2 with RESULT_OK and a photoFile set, the shared list is cleared first
		// so photoFile is the only image uploaded. It is uploaded with true, where onNewIntent
		// uses false.
		if (requestCode == 2) {
			if(resultCode == Activity.RESULT_OK && photoFile != null) {
				MyApplication.selectedImages.clear();
				PhotoUtil.scanFile(this, photoFile.toString());
				LabelCount label=new LabelCount(photoFile.toString(), true);
				MyApplication.selectedImages.add(label);
				controller.uploadPhotos(MyApplication.selectedImages, true);
			}
		} else if(photoFile != null) {
			// Any other request code deletes photoFile if one is set.
			PhotoUtil.deleteRecursively(photoFile);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_detail);
		controller = new AlbumDetailManager(AlbumDetailActivity.this, fileListener, progressView);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent matters here. onResume then checks this new intent's action, so an intent that
		// has an action uploads without re-running initActionBar and initViews.
		setIntent(intent);
		// A new intent uploads whatever is in MyApplication.selectedImages, filled by the sender before
		// starting this activity.
		controller.uploadPhotos(MyApplication.selectedImages, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(StringUtils.isEmpty(getIntent().getAction())) {
			initActionBar();
			controller.initViews();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Emptying the shared list on stop keeps images picked during this visit out of later
		// uploads.
		MyApplication.selectedImages.clear();
	}
	
}
