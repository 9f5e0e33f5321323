/*
 * Full-screen pager of large images, started by an intent that carries the item list, a start
 * page, an indicator number and a flag that shows the delete button. onCreate reads these extras
 * and lets a saved page override the start page. It then hands views and data to
 * ImgPagerController, which wires paging, saving and deleting. Delete requests come back through
 * BigImgDeleteListener.
 */
package cn.meltania.gyy.tv.activity.imgshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.customview.HackyViewPager;
import cn.meltania.gyy.tv.module.dto.ItemList;

import java.util.List;

public class BigImgShowActivity extends BaseActionBarActivity {
	private HackyViewPager bigshow;// 显示大图的

	/** 大图集合实体 */
	private ItemList bigImageVo;
	private List imageUrls; // 大图集合
	private int picPosition;
	private int indexPosition;

	private boolean delFlag = false;
	private ImageView delete_btn = null;
	int deletePosition;

	private ImgPagerController controller;

	private DeleteCallback deleteCallback = new BigImgDeleteListener(this);

	@Override
	public void setActionBarLayout(int id) {
		super.setActionBarLayout(id);
		// Hides the action bar set up by the base class, so the image fills the screen.
		getSupportActionBar().hide();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigimgshow);
		// the shown content: the save popup is anchored to it
		View main = findViewById(android.R.id.content);

		bigImageVo = (ItemList) this.getIntent().getSerializableExtra("bigList");
		delFlag = getIntent().getBooleanExtra("delFlag", false);

		delete_btn = (ImageView) findViewById(R.id.delete_btn);
		if (delFlag)
			delete_btn.setVisibility(View.VISIBLE);
		else
			delete_btn.setVisibility(View.GONE);

		imageUrls = bigImageVo.getItems();
		bigshow = (HackyViewPager) findViewById(R.id.bigshow);
		// Defaults to 1 when the extra is absent, and pager indexes are zero-based, so the default
		// opens the second image.
		picPosition = getIntent().getIntExtra("picPosition", 1);

		// 底部指示部分
		indexPosition = getIntent().getIntExtra("indexPosition", 1);

		if (savedInstanceState != null) {
			// After the activity is recreated, the page saved in onSaveInstanceState wins over the
			// intent's start page.
			picPosition = savedInstanceState.getInt("STATE_POSITION");
		}

		controller = new ImgPagerController(this, main, deleteCallback);
		controller.bindData(picPosition, indexPosition, imageUrls);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("STATE_POSITION", bigshow.getCurrentItem());
	}
}
