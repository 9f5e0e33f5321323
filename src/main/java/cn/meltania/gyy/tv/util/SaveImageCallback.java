/*
 * Handles the result of the network download used as a fallback when saving an image. On success
 * it asks the media scanner to index the saved file and confirms with a toast; on failure it
 * reports the error. Both paths close the current popup. savedPath must be the download target of
 * the same request.
 */
package cn.meltania.gyy.tv.util;

import android.app.Activity;
import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SaveImageCallback extends RequestCallBack {
	final SaveImageClickListener clickListener;
	private final Context context;
	private final String savedPath;
	private final Activity activity;
	SaveImageCallback(SaveImageClickListener clickListener, Context context,
			String savedPath, Activity activity) {
		this.clickListener = clickListener;
		this.context = context;
		this.savedPath = savedPath;
		this.activity = activity;
	}
	@Override
	public void onFailure(HttpException msg, String strMsg) {
		ToastUtil.showToast(activity, "保存图片失败");
		PopupUtil.dismissPopup();
	}
	@Override
	public void onSuccess(ResponseInfo arg0) {
		PhotoUtil.scanFile(context, savedPath);
		ToastUtil.showToast(activity, "保存图片成功！");
		PopupUtil.dismissPopup();
	}
}
