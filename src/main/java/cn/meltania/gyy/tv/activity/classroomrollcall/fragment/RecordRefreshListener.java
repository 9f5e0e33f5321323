/*
 * Drives paging for RecordFragment's pull-to-refresh list.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;

class RecordRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final RecordFragment fragment;

	RecordRefreshListener(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.records = null;
		fragment.records = new JSONArray();
		fragment.pageNo = 1;
		fragment.loadRecords();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// hasMore is set so an empty next page produces the end-of-list toast in RecordHandler
		// instead of the empty state.
		fragment.pageNo++;
		fragment.hasMore = true;
		fragment.loadRecords();
	}

}
