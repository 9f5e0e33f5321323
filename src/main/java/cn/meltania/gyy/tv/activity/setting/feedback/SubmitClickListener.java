/*
 * Guards the feedback submit button: network availability is checked first, then a non-empty
 * feedType. Only when both pass is FeedbackHelper.submitFeedback called; otherwise a toast names
 * the problem.
 */
package cn.meltania.gyy.tv.activity.setting.feedback;

import android.view.View;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

/**
 * 监听提交意见反馈
 * 
 * @see FeedbackHelper#submitFeedback()
 *
 */
class SubmitClickListener implements View.OnClickListener {
	final FeedbackHelper helper;
	
	SubmitClickListener(FeedbackHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		if (!CommonUtils.isNetworkAvailable(helper.activity)) {
			ToastUtil.showToast(helper.activity, "当前网络暂不可用，请检查你的网络设置");
		} else if (!StringUtils.isEmpty(helper.feedType)) {
			helper.submitFeedback();
		} else {
			ToastUtil.showToast(helper.activity, "请选择反馈类型");
		}
	}
	
}
