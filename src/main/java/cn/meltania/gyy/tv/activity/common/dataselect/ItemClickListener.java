/*
 * Passes a clicked row's position to the activity's onItemSelected; the view and id are not used.
 */
package cn.meltania.gyy.tv.activity.common.dataselect;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DataSelectCommonActivity_ activity;

    ItemClickListener(DataSelectCommonActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onItemSelected(position);
    }
}
