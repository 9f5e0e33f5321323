/*
 * Forwards list row clicks to the activity's onPrizeItemClick, passing only the row position; the
 * parent, row view and id are ignored.
 */
package cn.meltania.gyy.tv.activity.more.scoremall;

import android.view.View;
import android.widget.AdapterView;

class PrizeItemClickListener implements AdapterView.OnItemClickListener
{
    final ScoreMallMainActivity_ activity;

    PrizeItemClickListener(final ScoreMallMainActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        activity.onPrizeItemClick(position);
    }
}
