package cn.meltania.gyy.tv.activity.contactparents.adapter;

import cn.meltania.gyy.tv.util.ImageLoaderHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Shows a downloaded chat image on the row that asked for it.
 */
class ImageDownloadCallback extends RequestCallBack {
	final ChatAdapter adapter;
	private final String filePath;
	private final ViewHolder holder;

	ImageDownloadCallback(ChatAdapter adapter, String filePath,
			ViewHolder holder) {
		super();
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
		if (filePath.equals(this.holder.imageView.getTag())) {
			ImageLoaderHelper.displayLocalImage(adapter.activity,
					filePath, this.holder.imageView);
		}
	}
}
