/*
 * Handles the reply to a record-page request. A reply whose code is '200' and that holds a 'root'
 * array is forwarded to the fragment's handler; a '200' reply without 'root' toasts the end of the
 * list after a pull-up or shows empty state '6' otherwise. Other codes leave the list untouched.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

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
	final EvaluateRecordFragment fragment;
	
	RecordCallback(EvaluateRecordFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(HttpException e, String s) {
		// A failed page is asked for again by the next pull-up.
		if (fragment.pageNo > 1) {
			fragment.pageNo--;
		}
		fragment.loadingListener.onResult(1);
		fragment.listView.onRefreshComplete();
		CommonUtils.switchEmptyState(fragment.rootView, R.id.llEvaluateRcd, "5");
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		// Unparseable text falls back to the empty object, whose missing code fails the '200'
		// check.
		JSONObject records =  JsonUtils.parseJsonObject((String) info.result, new JSONObject());
		String code = JsonUtils.getString(records, "code");
		
		if ("200".equals(code)) {
			if (records.has("root")) {
				JSONArray realRecords = JsonUtils.getJsonArrayField(records, "root");
				
				fragment.handler.sendMessage(fragment.handler.obtainMessage(0,
						realRecords));
			} else if (fragment.loadingMore){
				ToastUtil.showToast(fragment.getActivity(), "已经到底了！");
			} else {
				CommonUtils.switchEmptyState(fragment.rootView, R.id.llEvaluateRcd, "6");
			}
		}
		
		// Runs after every success outcome, including non-200 codes, ending the pull gesture and
		// the host's progress animation.
		fragment.listView.onRefreshComplete();
		fragment.loadingListener.onResult(1);
	}
}
