/*
 * Keeps the banner dots and caption in step with the pager. The constructor hides the pager,
 * caption and dot row when there are no banners. Otherwise it builds one dot per banner, captions
 * the first banner and highlights its dot. Each page selection then goes to selectDot, which also
 * stores the page in the host's currentBanner, so the auto-scroll timer carries on from a page the
 * user chose.
 */
package cn.meltania.gyy.tv.activity.more.info;

import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 轮播图Pager监听器，主要控制小圆点即轮播图上的标题
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {
	final InfoListController host;
	LinearLayout dotContainer;
	TextView titleView;
	List dots;

	public BannerPageListener(InfoListController host) {
		this.host = host;
		this.titleView = (TextView) host.activity
				.findViewById(R.id.info_rcmd_vp_tv_title);
		this.dotContainer = (LinearLayout) host.activity
				.findViewById(R.id.info_rcmd_ll_dotContainer);
		if (host.bannerList.size() == 0) {
			host.viewPager.setVisibility(View.GONE);
			this.titleView.setVisibility(View.GONE);
			this.dotContainer.setVisibility(View.GONE);
		} else {
			this.titleView.setVisibility(View.VISIBLE);
			host.viewPager.setVisibility(View.VISIBLE);
			this.dotContainer.setVisibility(View.VISIBLE);
			this.dots = new ArrayList();
			this.dots.clear();
			this.dotContainer.removeAllViews();
			this.addDots(this.dotContainer);
			// Banner entries are Maps whose title may hold HTML markup, so it is rendered through
			// Html.fromHtml.
			Map jso = (Map) host.bannerList.get(0);
			this.titleView.setText(Html.fromHtml((String) jso.get("title")));
			((ImageView) this.dots.get(0))
					.setImageResource(R.drawable.dot_info_vp_fcs);
		}

	}

	private void selectDot(int position) {
		host.currentBanner = position;
		// Only the dots beside the new page are reset to unfocused, because a swipe or timer step
		// arrives from an adjacent page. At page 0 the last dot is reset too, which covers the
		// handler's wrap from the last banner back to the first. Example: with 4 banners, moving
		// from 3 to 0 clears dots 1 and 3 and focuses dot 0.
		if (position > 0 && position < host.bannerList.size() - 1) {
			((ImageView) this.dots.get(position - 1))
					.setImageResource(R.drawable.dot_info_vp_nofcs);
			((ImageView) this.dots.get(position + 1))
					.setImageResource(R.drawable.dot_info_vp_nofcs);
		} else if (position == host.bannerList.size() - 1) {
			((ImageView) this.dots.get(position - 1))
					.setImageResource(R.drawable.dot_info_vp_nofcs);
		} else if (position == 0) {
			((ImageView) this.dots.get(position + 1))
					.setImageResource(R.drawable.dot_info_vp_nofcs);
			((ImageView) this.dots.get(host.bannerList.size() - 1))
					.setImageResource(R.drawable.dot_info_vp_nofcs);
		}

		((ImageView) this.dots.get(position))
				.setImageResource(R.drawable.dot_info_vp_fcs);
		Map jso = (Map) host.bannerList.get(position);
		this.titleView.setText(Html.fromHtml((String) jso.get("title")));
	}

	private void addDots(LinearLayout dotContainer) {
		// One unfocused dot is added per banner in list order, so dot i matches page i and
		// selectDot can index dots by page position.
		for (int i = 0; i < host.bannerList.size(); ++i) {
			ImageView dot = new ImageView(host.activity);
			dot.setImageResource(R.drawable.dot_info_vp_nofcs);
			dotContainer.addView(dot);
			this.dots.add(dot);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		this.selectDot(arg0);
	}
}
