/*
 * Forwards each click to the activity's onMenuClick with the clicked view, the same routing the
 * other menu listeners use.
 */
package cn.meltania.gyy.tv.activity.main;

import android.view.View;

/**
 *  家长会
 */
class JzhClickListener implements View.OnClickListener {
    final MainActivity_ activity;

    JzhClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onMenuClick(v);
    }
}
