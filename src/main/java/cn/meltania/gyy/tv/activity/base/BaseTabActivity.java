/*
 * Base activity for screens with a row of tabs over a ViewPager, plus a custom action bar.
 * Subclasses call setup with matching lists of titles and fragments, and then createTabs with a
 * click listener; setup must come first because createTabs reads titles and screenWidth. The
 * protected fields are state shared with TabPageChangeListener, which slides the indicator image
 * and recolors the tab titles as pages change.
 */
package cn.meltania.gyy.tv.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ActionBar（带Tab） Activity。
 */
public abstract class BaseTabActivity extends android.support.v7.app.ActionBarActivity {

	public LinearLayout rightContainer; // 右侧布局容器
	public ImageView rightIcon; // 右侧图标控件
	public ImageView progressView; // 按钮旋转的图片
	
	protected int indicatorOffset = 0; // 动画图片偏移量
	protected int screenWidth;// 屏幕分辨率宽度
	protected int tabWidth;// 分类栏width
	/**
	 * Index of the last selected page, set by onPageSelected.
	 */
	protected int currentPage;
	/**
	 * True while the pager settles on its own after release; onPageScrolled ignores offsets while
	 * it is set.
	 */
	protected boolean isScrolling;
	protected ImageView indicator;
	protected LinearLayout tabContainer;
	protected HorizontalScrollView tabScroll;
	protected List<TextView> tabViews;
	protected ViewPager pager;
	/**
	 * X position in pixels where the next indicator animation starts.
	 */
	protected int pendingOffset;
	protected List<String> titles;
	protected List<Fragment> fragments;
	
	public void createTabs(View.OnClickListener listener) {
		tabViews = new ArrayList<TextView>();
		tabContainer = (LinearLayout) findViewById(R.id.hsv_content);
		for (int i = 0; i < titles.size(); i++) {
			LinearLayout tabItem = new LinearLayout(this);
			TextView tabTv = new TextView(this);
			tabTv.setText(titles.get(i));
			tabTv.setTextSize(18);
			
			// The first tab starts highlighted, which matches setCurrentItem(0) in setup.
			if(i == 0){
				tabTv.setTextColor(getResources().getColor(R.color.blue_main));
			} else{
				tabTv.setTextColor(getResources().getColor(R.color.gray_text));
			}
			tabViews.add(tabTv);
			tabItem.setGravity(Gravity.CENTER);
			tabItem.addView(tabTv);
			
			// With more than four titles each tab takes a quarter of the screen and the row
			// scrolls; otherwise the titles share the width, e.g. 1080 px and 3 titles give 360 px
			// each.
			if (titles.size() > 4) {
				tabContainer.addView(tabItem, (int) (screenWidth / 4 + 0.5f), LayoutParams.MATCH_PARENT);
			} else {
				tabContainer.addView(tabItem, (int) (screenWidth / titles.size() + 0.5f), LayoutParams.MATCH_PARENT);
			}
			
			tabItem.setOnClickListener(listener);
			// The tag holds the tab index so the shared click listener can tell which tab was
			// tapped.
			tabItem.setTag(i);
		}
	}
	
	public void setup(List<String> titles, List<Fragment> fragments) {
		tabScroll = (HorizontalScrollView) findViewById(R.id.hsv_new_view);
		indicator = (ImageView) findViewById(R.id.img1);
		pager = (ViewPager) findViewById(R.id.pager);

		screenWidth = ScreenUtils.getScreenWidth(this);
		
		this.titles = titles;
		this.fragments = fragments;
		// Uses the same widths as createTabs so the indicator spans one tab, e.g. 1080 px and six
		// titles give 270; titles must be non-empty because the else branch divides by its size.
		if (titles.size() > 4) {
			tabWidth = (int) (screenWidth / 4.0 + 0.5);
		} else {
			tabWidth = (int) (screenWidth / titles.size() + 0.5f);
		}

		indicator.getLayoutParams().width = tabWidth;

		FragmentTabAdapter adapter = new FragmentTabAdapter(this, getSupportFragmentManager(), fragments);
		pager.setAdapter(adapter);
		// Passes the same list again; setFragments first removes those fragments in one committed
		// transaction and then notifies the pager.
		adapter.setFragments(fragments);
		// The listener reads and writes this activity's fields to move the indicator.
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		pager.setCurrentItem(0);
	}
	
	
	public void setActionBarLayout(int layoutId) {
		final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		LayoutInflater inflator = (LayoutInflater) this.getLayoutInflater();
		View actionBarView = inflator.inflate(layoutId, null);
		
		rightContainer = (LinearLayout) actionBarView.findViewById(R.id.actionbar_ll_right);
		rightIcon = (ImageView) actionBarView.findViewById(R.id.actionbar_iv_right);
		progressView = (ImageView) actionBarView.findViewById(R.id.ivAcbProgress);
		// The left container closes the activity.
		actionBarView.findViewById(R.id.actionbar_ll_left).setOnClickListener(new TabFinishClickListener(this));
		
		((TextView) actionBarView.findViewById(R.id.actionbar_tv_title)).setText(getTitle());
		
		actionBar.setDisplayOptions(16); // 只显示自定义布局
		actionBar.setCustomView(actionBarView);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the application and then installs the custom bar.
        MyApplication.addActivity(this);
        setActionBarLayout(R.layout.layout_actionbar);
    }
	
}
