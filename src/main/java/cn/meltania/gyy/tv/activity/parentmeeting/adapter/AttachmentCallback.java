package cn.meltania.gyy.tv.activity.parentmeeting.adapter;

import cn.meltania.gyy.tv.util.ImageLoaderHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Shows a downloaded chat image on the row that asked for it.
 */
class AttachmentCallback extends RequestCallBack {
	final ChatAdapter adapter;
	private final String filePath;
	private final ViewHolder holder;

	AttachmentCallback(ChatAdapter adapter, String filePath, ViewHolder holder) {
		this.adapter = adapter;
		this.filePath = filePath;
		this.holder = holder;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		// The holder may have been recycled by now; it shows the image only while its row still
		// waits for this file.
		if (filePath.equals(holder.image.getTag())) {
			ImageLoaderHelper.displayLocalImage(adapter.activity, filePath, holder.image);
		}
	}
}
