/*
 * Supplies a three-column grid whose first cell is an add-photo button and whose remaining cells
 * show the chosen photos from local file paths.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic.photo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.LabelCount;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.ScreenUtils;

import java.util.List;

import cn.meltania.gyy.tv.customview.NoScrollGridView;

public class PhotoGridAdapter extends BaseAdapter {

	public List photos;
	private Activity activity;

	private NoScrollGridView gridView;

	public PhotoGridAdapter(Activity activity, List photos,
			NoScrollGridView gridView) {
		this.activity = activity;
		this.photos = photos;
		this.gridView = gridView;
	}

	@Override
	public int getCount() {
		// One extra cell holds the add button at position 0, so an empty list still yields a
		// single cell.
		return photos.size() + 1;
	}

	@Override
	public Object getItem(int index) {
		return photos.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {

		int pxHor = ScreenUtils.dpToPx(activity, 10.0F);

		// Three square cells share the width with four 10dp gaps: if the grid is 1000px wide and
		// 10dp is 30px, each side is (1000 - 120) / 3 = 293px.
		int containWidth = (gridView.getWidth() - 4 * pxHor) / 3;

		// A new ImageView is created on every call, and the recycled view argument is not reused.
		ImageView image = new ImageView(activity);

		image.setLayoutParams(new AbsListView.LayoutParams(containWidth,
				containWidth));

		if (index == 0) {
			image.setImageResource(R.drawable.add_photo);
			image.setScaleType(ScaleType.FIT_XY);

		} else {
			// Grid cell n shows photos[n - 1], shifted by one to make room for the add button.
			ImageLoaderHelper.displayImage(
					"file://" + ((LabelCount) photos.get(index - 1)).getLabel(), image,
					null);

			image.setScaleType(ScaleType.CENTER_CROP);
		}

		return image;
	}

}
