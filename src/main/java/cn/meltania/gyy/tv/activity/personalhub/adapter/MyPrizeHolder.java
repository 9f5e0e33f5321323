/*
 * Row view cache for MyPrizeAdapter: it keeps the image and four text views found once at
 * inflation, plus the owning adapter, so recycled rows skip findViewById.
 */
package cn.meltania.gyy.tv.activity.personalhub.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MyPrizeHolder {
    final MyPrizeAdapter adapter;
    ImageView prizeImage;
    TextView prizeName;
    TextView prizeDes;

    TextView exchangeStatus;
    TextView exchangeTime;

    MyPrizeHolder(MyPrizeAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
