package cn.meltania.gyy.tv.activity.parentmeeting;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-down clears and reloads from page 1; pull-up appends the next page.
 */
class RefreshListener implements OnRefreshListener2 {
	final MeetingListController controller;

	RefreshListener(MeetingListController controller) {
		this.controller = controller;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Cleared before the request so the reply replaces the rows instead of adding to them;
		// paging starts again from page 1.
		controller.meetings.clear();
		controller.adapter.notifyDataSetChanged();
		controller.pageNo = 1;
		controller.loadPage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Increments first: after page 1, the next pull asks for page 2.
		controller.loadPage(++controller.pageNo);
	}
}
