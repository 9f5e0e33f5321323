/*
 * Ends a download started by ImageClickListener. On success it posts the prepared what-7 message
 * with the file path to messageHandler and hides the progress bar; on failure it shows a toast,
 * hides the bar and clears playing so another click can start.
 */
package cn.meltania.gyy.tv.activity.contactparents.adapter;

import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FileDownloadCallback extends RequestCallBack {
	final ImageClickListener listener;
	private final Message message;
	private final ViewHolder holder;

	FileDownloadCallback(ImageClickListener listener, Message message,
			ViewHolder holder) {
		super();
		this.listener = listener;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		ToastUtil.showToast(this.listener.adapter.activity, "文件下载失败");
		holder.progressBar.setVisibility(View.GONE);
		listener.adapter.playing = false;
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		// The message was obtained before the download began, so it already carries the file path.
		this.listener.adapter.messageHandler.sendMessage(this.message);
		holder.progressBar.setVisibility(View.GONE);
	}
}
