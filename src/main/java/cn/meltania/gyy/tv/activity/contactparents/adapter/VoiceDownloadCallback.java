/*
 * On success it makes the voice row's image clickable again, since getView turns clicking off
 * while the voice file downloads in advance; on failure it does nothing.
 */
package cn.meltania.gyy.tv.activity.contactparents.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class VoiceDownloadCallback extends RequestCallBack {
	final ChatAdapter adapter;
	private final ViewHolder holder;

	VoiceDownloadCallback(ChatAdapter adapter, ViewHolder holder) {
		super();
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		holder.imageView.setClickable(true);
	}
}
