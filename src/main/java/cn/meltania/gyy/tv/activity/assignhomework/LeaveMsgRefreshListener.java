/*
 * Routes pull gestures on the message list: pulling down resets the thread and reloads the first
 * page, while pulling up marks noMoreData and requests the page after the last loaded reply.
 */
package cn.meltania.gyy.tv.activity.assignhomework;

import cn.meltania.gyy.tv.util.JsonUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONObject;

class LeaveMsgRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final BaseLeaveMsgActivity activity;
	
	LeaveMsgRefreshListener(BaseLeaveMsgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.resetAndReload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.noMoreData = true;
		// With no loaded replies this index is -1, which is passed to getJsonObjectAt as it
		// stands.
		int lastIndex = activity.replies.length() - 1;
		JSONObject lastItem = JsonUtils.getJsonObjectAt(activity.replies, lastIndex);
		activity.lastId = JsonUtils.getString(lastItem, "");
		activity.loadHistory(activity.lastId);
	}
}
