/*
 * Handles the reply to one history page request from RecordFragment, reading and writing that
 * fragment's package-visible fields directly. Every outcome ends the list refresh and reports 1 to
 * tabListener, closing the 0 that loadRecords reports before sending. A page with a root array
 * goes to the fragment's handler as message 0.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall.fragment;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class RecordCallback extends RequestCallBack {
	
	final RecordFragment fragment;

	RecordCallback(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed page is asked for again by the next pull-up.
		if (fragment.pageNo > 1) {
			fragment.pageNo--;
		}
		fragment.tabListener.onResult(1);
		fragment.listView.onRefreshComplete();	
		CommonUtils.switchEmptyState(fragment.rootView, R.id.llRollCall, "5");
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		final JSONObject root = JsonUtils.parseJsonObject((String) responseInfo.result, new JSONObject());
		final String code = JsonUtils.getString(root, "code");

		if ("200".equals(code)) {
			if (root.has("root")) {
				final JSONArray array = JsonUtils.getJsonArrayField(root, "root");
				fragment.handler.sendMessage(fragment.handler.obtainMessage(0, array));
			} else {
				// A 200 reply without root means no page came back: with hasMore set a toast is
				// shown, otherwise the layout switches to empty state 6.
				if(fragment.hasMore){
					ToastUtil.showToast(fragment.getActivity(), "已经到底了！");
				}else{
					CommonUtils.switchEmptyState(fragment.rootView, R.id.llRollCall, "6");
				}
			}
		}
		// Reached for every code, including non-200 ones, which leave pageNo unchanged, unlike
		// onFailure.
		fragment.listView.onRefreshComplete();
		fragment.tabListener.onResult(1);
	}

}
