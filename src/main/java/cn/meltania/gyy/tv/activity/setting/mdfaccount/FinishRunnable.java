/*
 * Closes the activity of the callback's step; UpdatePhoneCallback posts this one second after a
 * successful change.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

/**
 * 修改成功后关闭页面
 * 
 */
class FinishRunnable implements Runnable {
	final UpdatePhoneCallback callback;
	
	FinishRunnable(UpdatePhoneCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.step.activity.finish();
	}
	
}
