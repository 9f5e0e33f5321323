/*
 * Applies a page of records on the handler's thread. An empty page shows empty state '6' on a
 * first load or a bottom-of-list toast after a pull-up; otherwise state '7' is shown, the rows are
 * appended, and the adapter is created on first use or handed fragment.records again.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.evaluatestudents.adapter.EvaluateRecordAdapter;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import org.json.JSONArray;

class RecordHandler extends Handler {
	final EvaluateRecordFragment fragment;
	
	RecordHandler(EvaluateRecordFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			JSONArray yldRecordInfos = (JSONArray) msg.obj;
			if (yldRecordInfos.length() == 0 && !fragment.loadingMore) {
				CommonUtils.switchEmptyState(fragment.rootView, R.id.llEvaluateRcd, "6");
				break;
			} else if (yldRecordInfos.length() == 0 && fragment.loadingMore) {
				ToastUtil.showToast(fragment.getActivity(), "已经到底了！");
				break;
			} else {
				// 若已有数据，状态为正常
				CommonUtils.switchEmptyState(fragment.rootView, R.id.llEvaluateRcd, "7");
			}

			fragment.appendRecords(yldRecordInfos);

			if (fragment.adapter == null) {
				fragment.adapter = new EvaluateRecordAdapter(
						fragment.getActivity(), fragment.records);
				fragment.listView.setAdapter(fragment.adapter);
			} else {
				// Passing records again matters because a pull-down replaces fragment.records with
				// a new array.
				fragment.adapter.setRecords(fragment.records);
			}
			break;
		}
	}
}
