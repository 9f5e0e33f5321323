/*
 * Ends a voice download started by VoicePlayListener. On success it posts the prepared animation
 * message to mediaHandler; on failure it clears playing so another voice message can be played.
 */
package cn.meltania.gyy.tv.activity.contactparents.adapter;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class VoiceSendCallback extends RequestCallBack {
	final VoicePlayListener listener;
	private final Message message;

	VoiceSendCallback(VoicePlayListener listener, Message message) {
		super();
		this.listener = listener;
		this.message = message;
	}
	
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		listener.adapter.playing = false;
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		listener.adapter.mediaHandler.sendMessage(this.message);
	}
}
