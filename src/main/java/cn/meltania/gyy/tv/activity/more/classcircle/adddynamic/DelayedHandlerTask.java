/*
 * Second step of the send chain: it waits another 100 ms and then runs LoadUserInfoTask with the
 * same post text.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import android.os.Handler;

class DelayedHandlerTask implements Runnable {

	final PresenterHandler	handler;
	private final String	content;

	DelayedHandlerTask(PresenterHandler handler, String content)
	{
		this.handler = handler;
		this.content = content;
	}

	@Override
	public void run()
	{
		new Handler().postDelayed(new LoadUserInfoTask(this, content), 100);
	}

}
