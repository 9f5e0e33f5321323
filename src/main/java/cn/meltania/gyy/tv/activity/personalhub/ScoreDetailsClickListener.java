/*
 * Forwards every click to ScoreDetailsActivity_.onOptionClick with the clicked view.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.view.View;

class ScoreDetailsClickListener implements View.OnClickListener {

	final ScoreDetailsActivity_ activity;

	ScoreDetailsClickListener(ScoreDetailsActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onOptionClick(v);
	}

}
