/*
 * Forwards every list item click to ScoreDetailsActivity_.onMonthClick, passing only the clicked
 * position.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.view.View;
import android.widget.AdapterView;

class ScoreDetailsItemClickListener implements AdapterView.OnItemClickListener {

	final ScoreDetailsActivity_ activity;

	ScoreDetailsItemClickListener(ScoreDetailsActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.onMonthClick(position);
	}

}
