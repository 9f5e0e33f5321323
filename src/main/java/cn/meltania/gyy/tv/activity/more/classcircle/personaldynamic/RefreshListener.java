/*
 * Maps the list's two pull gestures to paging on PersonalDynamicPage: pulling down empties the
 * list and restarts from page 1, and pulling up marks loadingMore and requests the next page.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新动态列表
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final PersonalDynamicPage page;

	RefreshListener(PersonalDynamicPage personaldynamicpage) {
		page = personaldynamicpage;

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshview) {
		page.dynamics.clear();
		page.adapter.notifyDataSetChanged();
		page.pageNo = 1;
		page.requestDynamicList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshview) {
		page.pageNo++;
		page.loadingMore = true;
		page.requestDynamicList();
	}
}
