/*
 * Row view cache for PrizeAdapter, holding the prize image, three text views and the exchange
 * button found once at inflation, plus the owning adapter.
 */
package cn.meltania.gyy.tv.activity.personalhub.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PrizeHolder {
    final PrizeAdapter adapter;
    ImageView prizeImage;
    TextView prizeName;
    TextView prizeSketch;
    TextView consumeScore;

    TextView exchangeButton;

    PrizeHolder(PrizeAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
