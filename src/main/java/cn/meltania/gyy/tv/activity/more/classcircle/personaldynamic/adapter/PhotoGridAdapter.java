/*
 * Supplies a post's picture thumbnails to its grid, one square image for each URL string in the
 * list.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.meltania.gyy.tv.customview.NoScrollGridView;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.ScreenUtils;

import java.util.List;

@SuppressWarnings("rawtypes")
public class PhotoGridAdapter extends BaseAdapter{

	private Activity activity;
	private List urls = null;
	
	public PhotoGridAdapter(Activity activity,NoScrollGridView gridView, List urls){
		this.activity = activity;
        this.urls = urls;
	}
	
	/**
	 * Casts the entry to String, so the list must hold URL strings.
	 */
	public String getUrl(int position) {
        return (String)urls.get(position);
    }
	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return (urls == null) ? 0 : urls.size();
	}

	@Override
	public Object getItem(int position) {
		return getUrl(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh ImageView is built on every call, sized 70 dp square converted to pixels for
		// this screen. The image is stretched with FIT_XY to fill the square.
		int photoWidth = ScreenUtils.dpToPx(activity, 70.0F);
		
		ImageView imageView = new ImageView(activity);  
        imageView.setLayoutParams(new AbsListView.LayoutParams(photoWidth, photoWidth));  
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);  
        String imgUrl = getUrl(position);
        ImageLoaderHelper.displayImage(imgUrl, imageView, null);
        return imageView;  
	}
}
