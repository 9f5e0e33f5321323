/*
 * Completion callback for a voice file download started by ChatAdapter.getView: on success the
 * row's play icon becomes clickable again; a failure leaves it unclickable.
 */
package cn.meltania.gyy.tv.activity.parentmeeting.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ImageDownloadCallback extends RequestCallBack {
	final ChatAdapter adapter;
	private final ViewHolder holder;

	ImageDownloadCallback(ChatAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		holder.image.setClickable(true);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
