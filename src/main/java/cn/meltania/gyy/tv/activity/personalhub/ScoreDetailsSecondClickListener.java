/*
 * Forwards every click to ScoreDetailsActivity_.onOptionClick with the clicked view, as its
 * sibling listeners do.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.view.View;

class ScoreDetailsSecondClickListener implements View.OnClickListener {

	final ScoreDetailsActivity_ activity;

	ScoreDetailsSecondClickListener(ScoreDetailsActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onOptionClick(v);
	}

}
