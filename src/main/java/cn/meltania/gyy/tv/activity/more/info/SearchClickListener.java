/*
 * Opens the info search screen when the attached view is clicked, leaving the info list activity
 * below it.
 */
package cn.meltania.gyy.tv.activity.more.info;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.activity.more.info.search.InfoSearchActivity;

class SearchClickListener implements View.OnClickListener{

    final InfoListActivity activity;

    SearchClickListener(InfoListActivity infoListActivity) {
        activity = infoListActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,InfoSearchActivity.class);
        activity.startActivity(intent);
    }
}
