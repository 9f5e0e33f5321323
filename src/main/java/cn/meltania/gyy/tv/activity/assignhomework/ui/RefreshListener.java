/*
 * Turns the list's pull gestures into history requests: pull-down restarts from the first page,
 * and pull-up asks for the page after the last loaded record.
 */
package cn.meltania.gyy.tv.activity.assignhomework.ui;

import cn.meltania.gyy.tv.util.JsonUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final HomeworkRecordController outer;

	RefreshListener(HomeworkRecordController outer) {
		this.outer = outer;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 重置
		outer.records = null;
		outer.lastUuid = "0";
		outer.loadingMore = false;
		// 加载数据
		outer.loadHistory(outer.userId, outer.classId, outer.lastUuid);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		outer.loadingMore = true;
		// The cursor is the uuid of the last record in records; for example, a last record with
		// uuid "a1" sends workId "a1".
		outer.lastUuid = JsonUtils.getString(JsonUtils.getJsonObjectAt(outer.records, outer.records.length() - 1), "uuid");
		outer.loadHistory(outer.userId, outer.classId, outer.lastUuid);
	}
}
