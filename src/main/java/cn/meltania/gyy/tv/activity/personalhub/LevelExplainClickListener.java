/*
 * Opens LevelExplainActivity_ from MyLevelActivity on any click, with an Intent that carries no
 * extras.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.content.Intent;
import android.view.View;

/**
 * 说明
 */
class LevelExplainClickListener implements View.OnClickListener {
	
	final MyLevelActivity activity;

	LevelExplainClickListener(MyLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LevelExplainActivity_.class);
		activity.startActivity(intent);
	}

}
