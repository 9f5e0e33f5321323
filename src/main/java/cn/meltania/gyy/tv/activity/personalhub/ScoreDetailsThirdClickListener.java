/*
 * Forwards every click to ScoreDetailsActivity_.onOptionClick with the clicked view.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.view.View;

class ScoreDetailsThirdClickListener implements View.OnClickListener {

	final ScoreDetailsActivity_ activity;

	ScoreDetailsThirdClickListener(ScoreDetailsActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onOptionClick(v);
	}

}
