/*
 * Drives paging from the pull gestures: a pull-down starts over at page 1 with an empty array, and
 * a pull-up requests the next page and marks the load as loading more.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final EvaluateRecordFragment fragment;
	
	RefreshListener(EvaluateRecordFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.pageNo = 1;
		fragment.records = null;
		fragment.records = new JSONArray();
		fragment.loadRecords();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.pageNo++;
		fragment.loadingMore = true;
		fragment.loadRecords();
	}
}
