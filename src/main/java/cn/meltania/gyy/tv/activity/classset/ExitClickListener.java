package cn.meltania.gyy.tv.activity.classset;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

/**
 * Leaves class management: after a change the teacher logs in again, so the class list is reloaded.
 */
class ExitClickListener implements View.OnClickListener {
	final AddClassBaseActivity activity;

	ExitClickListener(AddClassBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// After a change, leaving needs a confirmed re-login; otherwise the page just closes. v is
		// null when reached from the back key.
		if (activity.classChanged) {
			DialogHelper.showTipDialog(activity, "提示", "班级信息已修改，需要重新登录", "确定", "取消",
					new LoginRedirectClickListener(this));
		} else {
			activity.finish();
		}
	}
}
