/*
 * Row view cache for ScoreDetailsAdapter: the month header layout with its month and sum labels,
 * plus the type, time and score detail labels, found once per inflated row.
 */
package cn.meltania.gyy.tv.activity.personalhub.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ScoreDetailsHolder {
    final ScoreDetailsAdapter adapter;
    LinearLayout monthLayout;
    TextView monthText;
    TextView sumText;

    TextView typeText;
    TextView timeText;
    TextView detailText;

    ScoreDetailsHolder(ScoreDetailsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
