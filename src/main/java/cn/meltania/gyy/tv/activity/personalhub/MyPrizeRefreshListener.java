/*
 * Reloads the prize list through MyPrizeActivity.loadPrizes on each pull refresh. That request
 * path ends the refresh in all its branches.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class MyPrizeRefreshListener implements OnRefreshListener<ListView> {

	final MyPrizeActivity activity;

	MyPrizeRefreshListener(MyPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPrizes();

	}

}
