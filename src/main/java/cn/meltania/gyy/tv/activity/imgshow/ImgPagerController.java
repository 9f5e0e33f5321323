/*
 * Looks up the pager, indicator, delete and save views on the activity, so it must be created
 * after the layout is set. bindData fills the pager and attaches listeners that share this object.
 * currentPage is the shared state: the page listener updates it, and the delete, save and
 * long-click handlers read it.
 */
package cn.meltania.gyy.tv.activity.imgshow;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.customview.HackyViewPager;

import java.util.List;

public class ImgPagerController {

	View contentView;
	HackyViewPager viewPager;
	TextView indicator;
	/** 当前页码 */
	int currentPage;
	private ImageView deleteButton;
	private Button saveButton;
	private ImagePagerAdapter adapter;

	public ImgPagerController(FragmentActivity activity, View contentView, DeleteCallback deleteCallback) {
		this.activity = activity;
		this.deleteCallback = deleteCallback;
		this.contentView = contentView;
		viewPager = (HackyViewPager) activity.findViewById(R.id.bigshow);
		indicator = (TextView) activity.findViewById(R.id.indicator);
		deleteButton = (ImageView) activity.findViewById(R.id.delete_btn);
		saveButton = (Button) activity.findViewById(R.id.btnSave);
	}

	FragmentActivity activity;
	List imageList;
	DeleteCallback deleteCallback;

	public void bindData(int picPosition, int indexPosition, List imageList) {
		this.imageList = imageList;
		currentPage = picPosition;
		adapter = new ImagePagerAdapter(this, activity.getSupportFragmentManager(), imageList);

		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentPage);

		// The first label shows indexPosition exactly as passed, not picPosition + 1. After a
		// swipe, PageChangeListener shows position + 1, e.g. page 0 of 5 reads 1 and 5.
		CharSequence text = activity
				.getString(R.string.common_viewpagerIndicator, indexPosition, viewPager.getAdapter().getCount());
		indicator.setText(text);
		// 更新下标
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		deleteButton.setOnClickListener(new OnDeleteClickListener(this));
		saveButton.setOnClickListener(new OnSaveClickListener(this));
	}

}
