/*
 * Runs when the publish confirmation is accepted. It hands the post text to the presenter's
 * handler as message 1, which starts the delayed send chain, and then closes the tip dialog.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class ConfirmPublishListener implements View.OnClickListener {

	final SubmitClickListener	submitListener;
	/**
	 * The text is captured when submit was clicked, so later edits are not sent.
	 */
	private final String										content;

	ConfirmPublishListener(SubmitClickListener submitListener, String content)
	{
		this.submitListener = submitListener;
		this.content = content;
	}

	@Override
	public void onClick(View v)
	{
		Message message = this.submitListener.presenter.handler
				.obtainMessage(1, this.content);
		this.submitListener.presenter.handler.sendMessage(message);
		DialogHelper.dismissDialog();
	}
}
