/*
 * Click handler bound to each prize row's exchange button. It looks up the row's ContactInfo in
 * the adapter by its stored position and opens the exchange dialog with the adapter's context,
 * unless that prize's postcode is "0".
 */
package cn.meltania.gyy.tv.activity.personalhub.adapter;

import android.view.View;

import cn.meltania.gyy.tv.module.dto.ContactInfo;
import cn.meltania.gyy.tv.util.CommonUtils;

class ExchangeClickListener implements View.OnClickListener {

    final PrizeAdapter adapter;

    private final int position;

    ExchangeClickListener(PrizeAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ContactInfo info = adapter.getPrize(position);

        // A null postcode also passes this test, because "0".equals(null) is false.
        if (!"0".equals(adapter.getPrize(position).getPostcode())) {
            CommonUtils.showExchangeDialog(adapter.context, info);
        }
    }
}
