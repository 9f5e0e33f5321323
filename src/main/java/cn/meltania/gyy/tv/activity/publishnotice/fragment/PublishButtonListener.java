package cn.meltania.gyy.tv.activity.publishnotice.fragment;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

/**
 * 发布通知按钮监听器
 * 
 */
class PublishButtonListener implements View.OnClickListener {
	
	final PublishNoticeClickListener owner;
	
	PublishButtonListener(PublishNoticeClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// 请求发布通知
		owner.fragment.publishNotice(owner.fragment.classId);
		// The dialog is dismissed after the request is started, so the publish call runs before
		// the confirmation closes.
		DialogHelper.dismissDialog();
	}
}
