/*
 * Connects the list's two pull gestures to paging in SchoolNoticeActivity. Pulling down discards
 * every shown notice and reloads page 1, while pulling up keeps them and requests the next page.
 */
package cn.meltania.gyy.tv.activity.more.schoolnotice;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class PullRefreshListener implements OnRefreshListener2 {
	final SchoolNoticeActivity activity;

	PullRefreshListener(SchoolNoticeActivity schoolnoticeactivity) {
		super();
		activity = schoolnoticeactivity;
	}

	public void onPullDownToRefresh(
			PullToRefreshBase pulltorefreshbase) {
		activity.notices.clear();
		activity.newNotices.clear();
		activity.noticeAdapter.notifyDataSetChanged();
		activity.page = 1;
		activity.requestNotices(activity.userId, activity.classId,
				activity.page);
	}

	public void onPullUpToRefresh(
			PullToRefreshBase pulltorefreshbase) {
		activity.loadingMore = true;
		// newNotices is cleared so it holds only this page, and the callback uses that to undo
		// this increment when the page brings nothing.
		activity.page++;
		activity.newNotices.clear();
		activity
				.requestNotices(activity.userId, activity.classId, activity.page);
	}
}
