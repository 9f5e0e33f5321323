/*
 * Handles the reply to a history page request for HomeworkRecordController. A success with code
 * 200 either appends the page or, when the root array is missing or empty, shows an empty state on
 * the first page or a bottom-reached toast while paging. Every outcome ends the loading indicator
 * and the list's refresh.
 */
package cn.meltania.gyy.tv.activity.assignhomework.ui;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

// 处理历史记录同步回调
class HistoryCallback extends RequestCallBack {
	final HomeworkRecordController outer;

	HistoryCallback(HomeworkRecordController outer) {
		this.outer = outer;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// On failure the list stops refreshing and state code 5 is shown, not the code 6 used for
		// an empty result.
		outer.listView.onRefreshComplete();
		outer.callback.onResult(1);
		CommonUtils.switchEmptyState(outer.rootView, R.id.jilu_list_workhis, "5");
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// 解析结果
		JSONObject result = JsonUtils.parseJsonObject((String) responseInfo.result, new JSONObject());
		// A non-200 code skips straight to the cleanup below, leaving the list unchanged.
		if ("200".equals(JsonUtils.getString(result, "code"))) {
			if (!result.has("root")) {
				if (!outer.loadingMore) {
					CommonUtils.switchEmptyState(outer.rootView, R.id.jilu_list_workhis, "6");
				}// 没有更多数据
				else {
					ToastUtil.showToast(outer.activity, "已经到底了");
				}
			}// 有数据
			else {
				JSONArray arr = JsonUtils.getJsonArrayField(result, "root");
				// 没有数据啦
				if (arr.length() <= 0) {
					if (!outer.loadingMore) {
						CommonUtils.switchEmptyState(outer.rootView, R.id.jilu_list_workhis, "6");
					}// 没有更多数据
					else {
						ToastUtil.showToast(outer.activity, "已经到底了");
					}
				}// 填充数据
				else {
					outer.appendRecords(arr);
				}
			}
		}
		// 关闭等待对话框
		outer.callback.onResult(1);
		outer.listView.onRefreshComplete();
	}
}
