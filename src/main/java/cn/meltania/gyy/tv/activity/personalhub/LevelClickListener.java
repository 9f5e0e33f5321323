/*
 * Forwards every click to LevelActivity_.onExpRankClick, passing along the clicked view.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.view.View;

class LevelClickListener implements View.OnClickListener {

	final LevelActivity_ activity;

	LevelClickListener(LevelActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onExpRankClick(v);
	}

}
