/*
 * Pull-to-refresh callbacks for the info list: pulling down resets to page 1 and reloads through
 * setTypeId with the current type, while pulling up advances pageNo and loads the next page.
 */
package cn.meltania.gyy.tv.activity.more.info;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 列表滚动刷新监听器
 */
class InfoRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final InfoListController host;

	InfoRefreshListener(InfoListController host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		this.host.pageNo = 1;
		this.host.setTypeId(this.host.typeId);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		InfoListController controller = this.host;
		controller.pageNo = controller.pageNo + 1;
		// The flag is set before loadData, so it is already true during that load.
		this.host.isLoadingMore = true;
		this.host.loadData();
	}
}
