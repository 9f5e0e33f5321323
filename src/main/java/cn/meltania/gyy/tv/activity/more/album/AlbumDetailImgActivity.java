/*
 * Full-screen pager over one album's photos, with the action bar hidden. It reads the photo list
 * as a serializable ItemList under bigList, plus a start position, and hands both to
 * PhotoBigShowController, which drives the pager inside the inflated view. On recreation, the
 * saved pager page replaces the intent's position.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.customview.HackyViewPager;
import cn.meltania.gyy.tv.module.dto.ItemList;

import java.util.List;

//相册轮播界面
public class AlbumDetailImgActivity extends BaseActionBarActivity {

	private int position;
	private HackyViewPager viewPager;
	private PhotoBigShowController pagerHelper;
	private ItemList albumList;
	private List imageList;
	private ImageActionCallback pageListener = new ImageDetailListener(this);
	private TextView likeText;
	TextView navReturnText;
	private ImageView likeIcon = null;

	RelativeLayout navLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_album_detail_img, null);
		setContentView(view);
		navLayout = (RelativeLayout) findViewById(R.id.rlNav);
		albumList = (ItemList) this.getIntent().getSerializableExtra("bigList");
		likeIcon = (ImageView) findViewById(R.id.ivLike);
		likeText = (TextView) findViewById(R.id.tvLike);
		navReturnText = (TextView) findViewById(R.id.tvNavReturn);

		imageList = albumList.getItems();
		viewPager = (HackyViewPager) findViewById(R.id.bigshow);
		// Defaults to 1 when the extra is absent. A saved instance state then overrides it.
		position = getIntent().getIntExtra("position", 1);
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("STATE_POSITION");
		}

		pagerHelper = new PhotoBigShowController(this, view, pageListener);
		pagerHelper.showPhotos(position, imageList);

		navReturnText.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the pager's current item under the key that onCreate reads back.
		outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
	}

	@Override
	public void setActionBarLayout(int layoutId) {
		super.setActionBarLayout(layoutId);
		// Hides the action bar set up by the base class, leaving the pager and the rlNav bar on
		// screen.
		getSupportActionBar().hide();
	}
}
