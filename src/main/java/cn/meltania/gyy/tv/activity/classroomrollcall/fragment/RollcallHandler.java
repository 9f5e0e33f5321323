/*
 * Refreshes RollcallFragment's student grid from DataCache.participants when message 0 arrives.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall.fragment;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.activity.common.adapters.RollCallAdapter;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.util.ToastUtil;

class RollcallHandler extends Handler {
	
	final RollcallFragment fragment;

	RollcallHandler(RollcallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			// With no participants, a toast is shown and the grid keeps its current adapter.
			if (DataCache.participants.size() <= 0) {
				ToastUtil.showToast(fragment.getActivity(), "当前班级未添加学生，请联系客服");
			} else {
				// The adapter is created once, on the first message with students; later messages
				// only notify it.
				if (fragment.studentAdapter == null) {
					fragment.studentAdapter = new RollCallAdapter(fragment.getActivity(), DataCache.participants);
					fragment.studentGrid.setAdapter(fragment.studentAdapter);
				} else {
					fragment.studentAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	
	}

}
