/*
 * Switches the info screen to the tapped channel tab. It slides the indicator from the old tab to
 * the new one, restyles the tab texts and builds a new InfoListController for the chosen channel.
 * The tapped view's tag must be an Integer index valid for tabViews, titles and channelItems.
 */
package cn.meltania.gyy.tv.activity.more.info;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.Timer;

import org.json.JSONObject;

class ChannelTabClickListener implements View.OnClickListener {

    final InfoListActivity activity;

    ChannelTabClickListener(InfoListActivity infoListActivity) {
        activity = infoListActivity;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // The refresh timer is cancelled and replaced on every click, even on the current tab, so
        // each new controller gets a fresh timer.
        activity.refreshTimer.cancel();
        activity.refreshTimer = new Timer();
        if (index != activity.currentTab) {
            // Offsets are the tab index times tabWidth: moving from tab 1 to tab 3 with a width of
            // 120 slides from x=120 to x=360. fillAfter keeps the indicator at the end position.
            Animation animation = new TranslateAnimation(activity.currentTab * activity.tabWidth, activity.tabWidth * index,
                    0, 0);
            animation.setDuration(200);
            animation.setFillAfter(true);
            activity.indicator.startAnimation(animation);
            for (int i = 0; i < activity.tabViews.size(); i++) {
                if (i == index) {
                    ((TextView) activity.tabViews.get(i)).setTextColor(activity.getResources().getColor(R.color.blue_main));
                    ((TextView) activity.tabViews.get(i)).setTextSize(20);
                } else {
                    ((TextView) activity.tabViews.get(i)).setTextSize(18);
                    ((TextView) activity.tabViews.get(i)).setTextColor(activity.getResources().getColor(R.color.gray_text));
                }
            }
            activity.currentTab = index;
        }
        activity.contentLoader = new InfoListController(activity, (String) activity.titles.get(activity.currentTab),activity.loadingView,activity.refreshTimer);
        String channelId = JsonUtils.getString((JSONObject)activity.channelItems.get(index), "id");
        if (!StringUtils.isEmpty(channelId)) {
            activity.contentLoader.setTypeId(channelId);
        }
    }
}
