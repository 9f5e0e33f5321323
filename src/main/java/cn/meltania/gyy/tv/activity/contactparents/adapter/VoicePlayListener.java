/*
 * Handles a click on a voice row. While nothing is playing it sets playing, posts the message's
 * JSON to messageHandler as what 4, and prepares a mediaHandler message carrying the image view
 * and the length. The message is posted at once if the file exists; otherwise it is posted by
 * VoiceSendCallback after a download that uses the send-month fallback URL.
 */
package cn.meltania.gyy.tv.activity.contactparents.adapter;

import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.util.DateUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.message.ChatMessage;

import com.lidroid.xutils.HttpUtils;

import java.io.File;

class VoicePlayListener implements View.OnClickListener {
	final ChatAdapter adapter;
	private final int position;
	private final String filePath;
	private final ChatMessage message;
	private final ViewHolder holder;

	VoicePlayListener(ChatAdapter adapter, int position, String filePath, ChatMessage message,
			ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.filePath = filePath;
		this.message = message;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if (!this.adapter.playing) {
			this.adapter.playing = true;
			Message readStatusMsg = adapter.messageHandler.obtainMessage();
			// Re-reads the message at the stored position, so the list must not shift between
			// binding and the click.
			readStatusMsg.obj = this.adapter.getMessage(this.position).toJson();
			readStatusMsg.what = 4;
			adapter.messageHandler.sendMessage(readStatusMsg);

			File file = new File(this.filePath);
			Message msg = this.adapter.mediaHandler.obtainMessage();
			// A fromType of "0" gives what 1, and anything else gives what 0; ChatHandler handles
			// both cases the same way.
			int what = "0".equals(message.getFromType()) ? 1
					: 0;
			
			// getLength() must be a whole number of seconds; for example, "5" gives arg1 5, which
			// ChatHandler turns into 5000 ms.
			msg.arg1 = Integer.valueOf(message.getLength());
			msg.what = what;
			msg.obj = holder.imageView;
			if (file.exists()) {
				this.adapter.mediaHandler.sendMessage(msg);
			} else {
				String url = message.getFileUrl();
				if(StringUtils.isEmpty(url)){
					String time = DateUtils.formatTime(Long
							.valueOf(message.getSendTime()), "yyyyMM");
					url = "http://203.0.113.10/images/"+time+File.separator+ message.getFileId();
				}
				// A failed download clears playing again (VoiceSendCallback).
				if (!StringUtils.isEmpty(url))
					new HttpUtils().download(url, this.filePath,
							new VoiceSendCallback(this, msg));
			}
		}
	}
}
