/*
 * Builds one ImageDetailFragment per entry of the image list. Each fragment gets a long-click
 * listener that opens the save popup through the controller.
 */
package cn.meltania.gyy.tv.activity.imgshow;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.meltania.gyy.tv.activity.imgshow.detail.ImageDetailFragment;

import java.util.List;
import java.util.Map;

/**
 * 要显示的大图的adapter
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

	final ImgPagerController controller;

	public List imageList;

	public ImagePagerAdapter(ImgPagerController controller, FragmentManager fm, List imageList) {
		super(fm);
		this.controller = controller;
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return imageList == null ? 0 : imageList.size();
	}

	@Override
	public Fragment getItem(int position) {
		// 一定要去掉_thb
		Map imgMap = (Map) imageList.get(position);
		String bigImgUrl = (String) imgMap.get("path");
		// Each entry is a map whose path value is the image URL, and every _thb is dropped from
		// it, e.g. a_thb.jpg loads as a.jpg.
		return ImageDetailFragment.newInstance(bigImgUrl.replace("_thb", ""), new LongClickSaveListener(this));
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed and rebuild its fragments when
		// the data set is reported changed.
		return POSITION_NONE;
	}
}
