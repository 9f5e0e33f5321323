/*
 * Shows the loaded history records when message 0 arrives from appendRecords. The first time, it
 * creates a HomeworkAdapter and attaches it to the list; later, it hands the adapter the current
 * records array. Either way, the list's refresh ends.
 */
package cn.meltania.gyy.tv.activity.assignhomework.ui;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.activity.assignhomework.adapter.HomeworkAdapter;

// 更新界面处理器
class RecordHandler extends Handler {
	final HomeworkRecordController outer;

	RecordHandler(HomeworkRecordController outer) {
		this.outer = outer;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (outer.adapter == null) {
				outer.adapter = new HomeworkAdapter(outer.activity, outer.records);
				outer.listView.setAdapter(outer.adapter);
			} else {
				outer.adapter.setData(outer.records);
			}
			outer.listView.onRefreshComplete();
			break;
		default:
			break;
		}

	}
}
