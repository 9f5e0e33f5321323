/*
 * Applies a loaded page of records to RecordFragment: message 0 carries the page as a JSONArray,
 * which is merged into the fragment's records and shown, or treated as an empty list or the end of
 * paging.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall.fragment;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.classroomrollcall.adapter.RollcallRecordAdapter;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import org.json.JSONArray;

class RecordHandler extends Handler {
	
	final RecordFragment fragment;
	
	RecordHandler(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			JSONArray array = (JSONArray) msg.obj;
			// An empty page with hasMore false switches the layout to the "6" state; with hasMore
			// set, as after a pull-up, it only shows an end-of-list toast.
			if (array.length() == 0 && !fragment.hasMore) {
				CommonUtils.switchEmptyState(fragment.rootView, R.id.llRollCall, "6");
			} else if (array.length() == 0 && fragment.hasMore) {
				ToastUtil.showToast(fragment.getActivity(), "已经到底了！");
			} else {
				CommonUtils.switchEmptyState(fragment.rootView, R.id.llRollCall, "7");
				fragment.appendRecords(array);
				if (null == fragment.adapter){
					fragment.adapter = new RollcallRecordAdapter(fragment.getActivity(),fragment.records);
					fragment.listView.setAdapter(fragment.adapter);
				}else{
					fragment.adapter.setRecords(fragment.records);
				}		
			}
			break;
		}
	
	}

}
