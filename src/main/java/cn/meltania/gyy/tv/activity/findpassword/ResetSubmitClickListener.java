/*
 * Handles the reset submit button. The controller's submitReset runs only when the network is
 * available; otherwise a toast is shown and no request is made.
 */
package cn.meltania.gyy.tv.activity.findpassword;

import android.view.View;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

class ResetSubmitClickListener implements View.OnClickListener {

	final FindPasswordController controller;
	ResetSubmitClickListener(FindPasswordController c) {
		this.controller = c;
	}

	@Override
	public void onClick(View arg0) {
		if (CommonUtils.isNetworkAvailable(this.controller.activity)) {
			this.controller.submitReset();
		} else {
			ToastUtil.showToast(this.controller.activity, "当前网络暂不可用，请检查你的网络设置");
		}
		
	}

}
