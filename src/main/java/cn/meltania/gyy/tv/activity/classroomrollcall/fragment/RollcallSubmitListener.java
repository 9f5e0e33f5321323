/*
 * Submit button handler for RollcallFragment: checks the network, the fragment's canSubmit and
 * that the class has students, then collects absent ids and asks for confirmation.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall.fragment;

import android.view.View;

import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.ToastUtil;

class RollcallSubmitListener implements View.OnClickListener {

	final RollcallFragment fragment;

	RollcallSubmitListener(RollcallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (!CommonUtils.isNetworkAvailable(fragment.getActivity())) {
			ToastUtil.showToast(fragment.getActivity(), "当前网络暂不可用，请检查你的网络设置");			
		} else if (fragment.canSubmit()) {
			if (DataCache.participants.size() <= 0) {
				ToastUtil.showToast(fragment.getActivity(), "当前班级未添加学生，不能提交");
			} else {
				// absentIds is filled before the dialog opens so the confirm listener can read it.
				fragment.collectAbsentIds();
				DialogHelper.showTipDialog(fragment.getActivity(), "提示", "点名完毕，是否提交？", "", "", new RollcallConfirmListener(this));
			}
		}
	}

}
