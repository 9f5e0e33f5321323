/*
 * Delegates each click on its view to PrizeDetailsActivity_.onPrizeClick, which branches on the
 * view id.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.view.View;

class PrizeViewClickListener implements View.OnClickListener {
	final PrizeDetailsActivity_ activity;
	PrizeViewClickListener(PrizeDetailsActivity_ activity) {
		this.activity = activity;
	}
	@Override public void onClick(View v) {
		activity.onPrizeClick(v);
	}
}
