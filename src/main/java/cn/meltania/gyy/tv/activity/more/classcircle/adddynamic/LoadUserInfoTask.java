/*
 * Last step of the send chain: it reads the stored user and class ids into the presenter and then
 * starts the network send with the post text.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import cn.meltania.gyy.tv.util.PreferenceStore;

class LoadUserInfoTask implements Runnable {

	final DelayedHandlerTask	task;
	private final String	content;

	LoadUserInfoTask(DelayedHandlerTask task, String content)
	{
		this.task = task;
		this.content = content;
	}

	@Override
	public void run()
	{
		// 得到用户id和班级id
		this.task.handler.presenter.userId = PreferenceStore.getInstance().getString(this.task.handler.presenter.activity, "userId");
		this.task.handler.presenter.classId = PreferenceStore.getInstance().getString(this.task.handler.presenter.activity, "classId");

		this.task.handler.presenter.sendDynamic(
				this.task.handler.presenter.userId,
				this.task.handler.presenter.classId,
				this.content);

	}

}
