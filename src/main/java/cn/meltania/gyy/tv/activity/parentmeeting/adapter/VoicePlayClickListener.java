/*
 * Plays a voice message when its icon is tapped, allowing one at a time through the adapter's
 * playing flag. It notifies the caller's handler with what 4 and the message JSON, then starts the
 * animation at once if the file exists, or after downloading it.
 */
package cn.meltania.gyy.tv.activity.parentmeeting.adapter;

import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.util.DateUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.message.ChatMessage;

import com.lidroid.xutils.HttpUtils;

import java.io.File;

class VoicePlayClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	private final String filePath;
	private final int position;
	private final ChatMessage item;
	private final ViewHolder holder;

	VoicePlayClickListener(ChatAdapter adapter, String filePath,
			int position, ChatMessage item, ViewHolder holder) {
		this.adapter = adapter;
		this.filePath = filePath;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Taps while another clip plays are ignored; playing is cleared by AnimationHandler's what
		// 3 or a failed download.
		if (!adapter.playing) {
			adapter.playing = true;

			File file = new File(filePath);

			Message msg = adapter.handler.obtainMessage();
			msg.obj = adapter.getItemAt(position).toJson();
			msg.what = 4;
			adapter.handler.sendMessage(msg);

			msg = adapter.animationHandler.obtainMessage();
			// Messages with fromType "0" use animation what 1, others what 0.
			msg.what = "0".equals(item.getFromType()) ? 1 : 0;
			msg.arg1 = Integer.valueOf(item.getLength());
			msg.obj = holder.image;

			if (file.exists()) {
				adapter.animationHandler.sendMessage(msg);
			} else {
				String url = item.getFileUrl();
				// Without a URL one is built from the send month (yyyyMM) and the file id.
				if (StringUtils.isEmpty(url)) {
					url = "http://203.0.113.10/images/"
							+ DateUtils.formatTime(
									Long.valueOf(item.getSendTime()),
									"yyyyMM") + File.separator
							+ item.getFileId();
				}

				if (!StringUtils.isEmpty(url)) {
					HttpUtils http = new HttpUtils();
					http.download(url, filePath, new VoiceDownloadCallback(
							this, msg));
				}
			}
		}
	}
}
