/*
 * Pages through recommended info items, each a Map holding an image URL, an id and an absolute
 * URL. The constructor inflates one page view per item up front, so the page count and the view
 * list must stay the same size. instantiateItem attaches a click listener and loads the background
 * image, and destroyItem removes that same view from the container. A click opens the detail
 * activity with the item's id, absolute URL and the model string passed in at construction.
 */
package cn.meltania.gyy.tv.activity.more.info.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.common.infodetails.InfoDetailsActivity;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendPagerAdapter extends PagerAdapter{

	private List items;	//每一个简报的详细内容
	private List views;
	private Context context;
	private List rawItems;
	private String model = "";
	
	/**
	 * items must be assigned before initViews runs, because the number of page views is taken from
	 * items.size().
	 */
	public RecommendPagerAdapter(Context context,String model,List items,List rawItems) {
		this.model = model;
		this.items = items;
		this.rawItems = rawItems;
		initViews(context);
	}
	/**
	 * Reads the id and absurl of the item at pos from its Map and casts them to String. Any
	 * exception thrown while filling the intent or starting the activity is caught and printed.
	 */
	void openDetail(int pos) {
		
		
		Intent intent = new Intent(context, InfoDetailsActivity.class);
		
		intent.putExtra("INFO_TYPE", 3);
		String infoId = (String) ((Map)items.get(pos)).get("id");
		String infoAbsurl = (String) ((Map)items.get(pos)).get("absurl");
		try {

			intent.putExtra("INFO_ID", infoId);
			intent.putExtra("INFO_ABSURL", infoAbsurl);
			intent.putExtra("INFO_MODEL", this.model);
			
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void initViews(Context context) {
		this.context = context;
		views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(context);
		 for(int i = 0; i < items.size(); i++){
        	 View view = (View) inflater.inflate(R.layout.adi_viewpager_info_recommend, null);
             views.add(view);
         }
	}
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Page views are created once and reused, so the stored view for this position is removed
        // rather than discarded.
        View viewToRemove = (View) views.get(position);
        container.removeView(viewToRemove);
    }
 
    @Override
    public int getCount() {
        return items.size();
    }
 
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key object.
        return arg0 == arg1;
    }
 
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) views.get(position);
        view.setOnClickListener(new RecommendClickListener(this, position));	//点击监听
        ImageView imgIv = (ImageView) view.findViewById(R.id.info_rcmd_vp_iv_bg);	//背景图
        ImageLoaderHelper.displayImage((String)((Map)items.get(position)).get("titleImage"), imgIv, null);	//加载背景图

        // The view is added at index 0 of the container.
        container.addView(view,0);
        return view;
    }
	
	
}
