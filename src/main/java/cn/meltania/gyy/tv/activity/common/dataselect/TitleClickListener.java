/*
 * Passes a click on the title view, with that view, to the activity's onTitleClick.
 */
package cn.meltania.gyy.tv.activity.common.dataselect;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final DataSelectCommonActivity_ activity;

    TitleClickListener(DataSelectCommonActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTitleClick(v);
    }
}
