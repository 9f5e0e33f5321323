/*
 * Backs a photo-picking grid in which each cell shows a local photo and a check mark drawn from
 * the entry's enabled flag. getView draws complete cells from the LabelCount list.
 * updateCheckState redraws only the mark of one on-screen cell after the caller has toggled that
 * entry's flag, which avoids a full refresh. Cells are sized to a third of the screen width.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.LabelCount;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Keeps the holder from the most recent getView call; updateCheckState uses its own local
	 * holder instead.
	 */
	private SelectPhotoHolder holder;
	private List photos;
	private int itemSize;
	private GridView gridView;
	private DisplayImageOptions options;

	public SelectPhotoAdapter(Context context, List photos, GridView gridView) {
		this.inflater = LayoutInflater.from(context);
		this.photos = photos;
		this.gridView = gridView;
		// Square cell side in pixels; for example, a 1080px-wide screen gives 360.
		itemSize = ScreenUtils.getScreenWidth(context) / 3;

		// Decodes to the exact target size in RGB_565, which drops alpha and halves memory per
		// pixel compared with ARGB_8888, and fades each image in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loading)
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.load_fail)
				.showImageOnFail(R.drawable.load_fail).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/**
	 * Maps an adapter position to a child view by subtracting the first visible position, because
	 * the grid holds children only for visible cells; position 14 with 9 first visible reads child
	 * 5. The position must be on screen for a child to exist there.
	 */
	public void updateCheckState(int position) {
		int visiblePosition = gridView.getFirstVisiblePosition();
		View view = gridView.getChildAt(position - visiblePosition);
		SelectPhotoHolder holder = (SelectPhotoHolder) view.getTag();

		if (((LabelCount) photos.get(position)).isEnabled()) {
			holder.checkBox.setImageResource(R.drawable.gou_selected);

		} else {
			holder.checkBox.setImageResource(R.drawable.gou_normal);
		}
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new SelectPhotoHolder(this);

			convertView = inflater
					.inflate(R.layout.adi_listview_selectphoto, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.imageView);
			holder.checkBox = (ImageView) convertView
					.findViewById(R.id.selectImage);
			convertView.setTag(holder);

		} else {
			holder = (SelectPhotoHolder) convertView.getTag();
		}

		// The mark is set on every bind, not only on inflation, so a recycled cell never keeps the
		// previous entry's state.
		if (((LabelCount) photos.get(position)).isEnabled()) {
			holder.checkBox.setImageResource(R.drawable.gou_selected);

		} else {
			holder.checkBox.setImageResource(R.drawable.gou_normal);
		}

		// Replaces the layout's image size with the computed square side on each bind.
		ViewGroup.LayoutParams params = holder.image.getLayoutParams();
		params.width = itemSize;
		params.height = itemSize;
		holder.image.setLayoutParams(params);

		if (photos.get(position) != null) {
			ImageLoaderHelper.displayImage(
					"file://" + ((LabelCount) photos.get(position)).getLabel(),
					holder.image, options);
		}

		return convertView;
	}
}
