/*
 * Supplies the four wizard pages. A view is inflated only when no recycled view is given, then
 * filled from parallel arrays indexed by position and given a per-page text color. Tab views are a
 * plain inflated layout with no per-position content. The page count comes from topBackgrounds, so
 * every other array must be at least that long.
 */
package cn.meltania.gyy.tv.activity.wizard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

import com.viewpagerindicator.view.indicator.IndicatorViewPager;

public class WizardPagerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
    /**
     * Parallel arrays: entry i of each one describes page i, and getViewForPage indexes all four
     * with the same position.
     */
    private int[] topBackgrounds = new int[] { R.drawable.bg_wizard_top1, R.drawable.bg_wizard_top2, R.drawable.bg_wizard_top3,
            R.drawable.bg_wizard_top4 };
    private int[] pageBackgrounds = new int[] { R.drawable.wb1, R.drawable.wb2, R.drawable.wb3,
            R.drawable.wb4};
    private String[] titles = new String[] { "直接拍照发作业", "通知、作业有回执", "积分激励兑好奖",
            "在线状态可设置"};
    private String[] descriptions = new String[] { "高效", "清楚", "安逸", "贴心"};
    /**
     * Used both to inflate layouts and to resolve color resources.
     */
    private Activity activity;

    public WizardPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Gives both text views the same color for the page; a position outside 0 to 3 leaves whatever
     * color the view already had.
     */
    private void applyPageColor(TextView tv1, TextView tv2, int pos) {
        switch (pos) {
            case 0:
                tv1.setTextColor(activity.getResources().getColor(R.color.green_btnNoClick));
                tv2.setTextColor(activity.getResources().getColor(R.color.green_btnNoClick));
                break;
            case 1:
                tv1.setTextColor(activity.getResources().getColor(R.color.yellow_evaluateStu));
                tv2.setTextColor(activity.getResources().getColor(R.color.yellow_evaluateStu));
                break;
            case 2:
                tv1.setTextColor(activity.getResources().getColor(R.color.pink_wizard));
                tv2.setTextColor(activity.getResources().getColor(R.color.pink_wizard));
                break;
            case 3:
                tv1.setTextColor(activity.getResources().getColor(R.color.blue_main));
                tv2.setTextColor(activity.getResources().getColor(R.color.blue_main));
                break;
        }
     }

    @Override
    public int getCount() {
        return topBackgrounds.length;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        // Reuses convertView when one is passed; otherwise it inflates with attachToRoot false, so
        // the returned view is not yet added to container.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.adi_wizard, container, false);
        }
        LinearLayout topContainer = (LinearLayout) convertView.findViewById(R.id.llTop);
        LinearLayout bottomContainer = (LinearLayout) convertView.findViewById(R.id.llBottom);
        ImageView topImage = (ImageView) convertView.findViewById(R.id.ivTop);
        TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
        // Every field is set again on each call, so a recycled view shows nothing left over from
        // its earlier page.
        applyPageColor(tv1,tv2,position);
        topContainer.setBackgroundResource(pageBackgrounds[position]);
        topImage.setImageResource(topBackgrounds[position]);
        bottomContainer.setBackgroundResource(R.drawable.shape_bg_white);
        tv1.setText(titles[position]);
        tv2.setText(descriptions[position]);
        return convertView;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.layout_wizard, container, false);
        }
        return convertView;
    }
}
