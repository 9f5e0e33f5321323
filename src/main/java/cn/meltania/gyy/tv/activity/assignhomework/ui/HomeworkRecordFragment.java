/*
 * Hosts the homework history page: it inflates the layout and hands the view and the host activity
 * to a new HomeworkRecordController, which starts loading at once. The host activity must
 * implement IntegerCallback, since onAttach casts it.
 */
package cn.meltania.gyy.tv.activity.assignhomework.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.callback.number.IntegerCallback;
import cn.meltania.gyy.tv.util.KeyboardUtil;

/**
 * 作业记录页面
 */
public class HomeworkRecordFragment extends Fragment {
	private View rootView;

	private IntegerCallback host;

	// 绑定到宿主
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (IntegerCallback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_buzhizuoye_jilu, null);
		// The controller is not stored; the listeners it registers on the views keep it reachable.
		new HomeworkRecordController(getActivity(), rootView, host);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 解决软件盘覆盖页面
		KeyboardUtil.setAdjustResize(getActivity());
	}
}
