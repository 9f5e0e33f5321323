/*
 * Feeds an indicator view pager with one page per entry of a fixed array of remote image
 * addresses, and each page shows its image through ImageLoaderHelper. The indicator tabs are
 * inflated from a layout and carry no per-position content.
 */
package cn.meltania.gyy.tv.activity.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;

import com.viewpagerindicator.view.indicator.IndicatorViewPager.IndicatorViewPagerAdapter;

public class RecommendPagerAdapter extends IndicatorViewPagerAdapter {
	private Context context;
	/**
	 * The page and tab count is this array's length, five entries, so changing the array changes
	 * how many pages and tabs appear.
	 */
	private String[] imageUrls = {
			"http://pic.nipic.com/2007-11-09/2007119122519868_2.jpg",
			"http://pic1.nipic.com/2008-09-08/200898163242920_2.jpg",
			"http://pic1a.nipic.com/2008-12-04/2008124215522671_2.jpg",
			"http://pica.nipic.com/2007-11-09/2007119124413448_2.jpg",
			"http://pica.nipic.com/2007-12-22/2007122215556437_2.jpg" };
	
	public RecommendPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public View getViewForPage(int position, View convertView, ViewGroup container) {
		// A page reuses convertView when one is given and inflates only when it is null. The image
		// view is bound again each time, so a reused page shows the image for its new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adi_viewpager_info_recommend, container, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.info_rcmd_vp_iv_bg);
		ImageLoaderHelper.displayImage(imageUrls[position], imageView, ImageLoaderHelper.defaultOptions);
		return convertView;
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			// A tab is inflated once and returned unchanged for every position.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_vp_indicator, container, false);
			
		}
		return convertView;
	}
	
}
