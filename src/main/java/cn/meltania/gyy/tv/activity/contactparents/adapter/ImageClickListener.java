/*
 * Handles a click on an image row. While nothing is playing it sets playing and prepares a what-7
 * message with the file path. It posts the message at once if the file exists; otherwise it shows
 * the progress bar and downloads the file, using the send-month fallback URL when none is stored,
 * and FileDownloadCallback posts the message when the download succeeds.
 */
package cn.meltania.gyy.tv.activity.contactparents.adapter;

import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.util.DateUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;
import cn.meltania.gyy.tv.message.ChatMessage;

import com.lidroid.xutils.HttpUtils;

import java.io.File;

class ImageClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	private final String filePath;
	private final File file;
	private final ViewHolder holder;
	private final ChatMessage message;

	ImageClickListener(ChatAdapter adapter, String filePath, File file,
			ViewHolder holder, ChatMessage message) {
		this.adapter = adapter;
		this.filePath = filePath;
		this.file = file;
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// Clicks made while playing is true are ignored.
		if (!this.adapter.playing) {
			this.adapter.playing = true;
			Message msg = this.adapter.messageHandler.obtainMessage();
			msg.obj = this.filePath;
			msg.what = 7;
			if (this.file.exists()) {
				adapter.messageHandler.sendMessage(msg);
			} else {
				holder.progressBar.setVisibility(View.VISIBLE);
				String url = message.getFileUrl();
				if(StringUtils.isEmpty(url)){
					// sendTime must parse as a long here; unlike getView, this call doesn't catch
					// NumberFormatException.
					String time = DateUtils.formatTime(Long
							.valueOf(message.getSendTime()), "yyyyMM");
					url = "http://203.0.113.10/images/"+time+File.separator+ message.getFileId();
				}
				if (StringUtils.isEmpty(url)) {
					ToastUtil.showToast(this.adapter.activity, "文件下载失败");
				}else{
					new HttpUtils().download(url, this.filePath,
							new FileDownloadCallback(this, msg, holder));
				}
			}
		}
	}
}
