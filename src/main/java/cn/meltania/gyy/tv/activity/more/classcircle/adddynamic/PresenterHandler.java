/*
 * Receives message 1 carrying the post text and schedules DelayedHandlerTask 100 ms later. Other
 * message codes are ignored.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import android.os.Handler;
import android.os.Message;

class PresenterHandler extends Handler {

	final AddDynamicPresenter	presenter;

	PresenterHandler(AddDynamicPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 1:// 提交动态内容
			final String content = (String) msg.obj;
			// The Handler created here posts on the looper of the thread running this method.
			new Handler().postDelayed(new DelayedHandlerTask(this, content), 100);
			break;
		default:
			break;
		}
	}
}
