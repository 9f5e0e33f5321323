/*
 * Forwards each click on its view to NewPhoneStep.requestCode; the listener holds no state of its
 * own.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import android.view.View;

/**
 * 验证码请求的监听
 * 
 * @see NewPhoneStep#requestCode()
 *
 */
class GetCodeListener implements View.OnClickListener {
	final NewPhoneStep step;
	
	GetCodeListener(NewPhoneStep step) {
		this.step = step;
	}

	@Override
	public void onClick(View v) {
		step.requestCode();
	}
	
}
