/*
 * Screen for creating a new album or managing an existing one, chosen by the intent action. The
 * screen's views and logic live in AlbumEditController, which is built and initialised in
 * onCreate. In manage mode the action bar gets a submit icon whose click calls the controller's
 * submit.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

//创建相册界面
public class AlbumCreateActivity extends BaseActionBarActivity {

	AlbumEditController helper = null;
	
	@Override
	public void setActionBarLayout(int layoutId) {
		super.setActionBarLayout(layoutId);
		titleText = (TextView) findViewById(R.id.actionbar_tv_title);
		ImageView rightIcon = (ImageView) findViewById(R.id.actionbar_iv_right);
		// Any other action, such as newAlbum from NewAlbumClickListener, gets the new-album title
		// and no submit icon.
		if(getIntent().getAction().equals("manageAlbum")) {
			titleText.setText("管理相册");
			rightIcon.setImageResource(R.drawable.icon_submit);
			rightContainer.setVisibility(View.VISIBLE);
			rightContainer.setOnClickListener(new SubmitClickListener(this));
		} else {
			titleText.setText("新建相册");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_folder_create);
		helper = new AlbumEditController(AlbumCreateActivity.this);
		helper.initViews();
	}
}
