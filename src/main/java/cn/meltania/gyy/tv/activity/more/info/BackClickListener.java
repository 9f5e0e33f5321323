/*
 * Finishes the info list activity when the view it is attached to is clicked, returning to the
 * screen below.
 */
package cn.meltania.gyy.tv.activity.more.info;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final InfoListActivity activity;

    BackClickListener(InfoListActivity infoListActivity) {
    activity = infoListActivity;
    }

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
