/*
 * Completion callback for a voice file fetched on tap: success sends the prepared animation
 * message so playback starts; failure clears the adapter's playing flag so another tap can try.
 */
package cn.meltania.gyy.tv.activity.parentmeeting.adapter;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class VoiceDownloadCallback extends RequestCallBack {
	final VoicePlayClickListener clickListener;
	private final Message message;

	VoiceDownloadCallback(VoicePlayClickListener clickListener,
			Message msg) {
		this.clickListener = clickListener;
		this.message = msg;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		clickListener.adapter.animationHandler.sendMessage(message);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		clickListener.adapter.playing = false;
	}
}
