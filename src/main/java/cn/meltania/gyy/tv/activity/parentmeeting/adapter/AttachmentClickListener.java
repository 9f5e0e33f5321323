/*
 * Opens a chat attachment when its row is tapped. A file already on disk is reported to the
 * adapter's handler at once; otherwise it is first downloaded to that same path, with the row's
 * progress bar shown during the download.
 */
package cn.meltania.gyy.tv.activity.parentmeeting.adapter;

import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.message.ChatMessage;
import cn.meltania.gyy.tv.util.DateUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class AttachmentClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	private final String filePath;
	private final File file;
	private final ViewHolder holder;
	private final ChatMessage message;

	AttachmentClickListener(ChatAdapter adapter, String filePath, File file, ViewHolder holder, ChatMessage message) {
		this.adapter = adapter;
		this.filePath = filePath;
		this.file = file;
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// Built before the check so both paths send the same message: what 7 with the local path
		// as obj.
		final Message msg = adapter.handler.obtainMessage(7, filePath);
		if (file.exists()) {
			adapter.handler.sendMessage(msg);
			return;
		}
		String url = message.getFileUrl();
		if (StringUtils.isEmpty(url)) {
			// Without a stored URL, the address is built from a year-and-month folder taken from
			// the send time, followed by the file id.
			url = "http://203.0.113.10/images/" + DateUtils.formatTime(Long.valueOf(message.getSendTime()), "yyyyMM")
					+ File.separator + message.getFileId();
		}
		holder.progress.setVisibility(View.VISIBLE);
		new HttpUtils().download(url, filePath, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> info) {
				holder.progress.setVisibility(View.GONE);
				adapter.handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String text) {
				// A failed download hides the progress bar and shows a toast; the handler is not
				// told.
				holder.progress.setVisibility(View.GONE);
				ToastUtil.showToast(adapter.activity, "文件下载失败");
			}
		});
	}
}
