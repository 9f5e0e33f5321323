/*
 * Saves the image at position in imageList when the save button is tapped. It first copies the
 * file cached on disk by the image loader into the download folder. If that fails and the network
 * is available, it downloads the path again into a timestamped file there and hands the outcome to
 * SaveImageCallback.
 */
package cn.meltania.gyy.tv.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;
import java.util.Map;

class SaveImageClickListener implements View.OnClickListener {
	private final Activity activity;
	private final int position;
	private final Context appContext;
	private final List imageList;
	SaveImageClickListener(List imageList, int position, Activity activity, Context appContext) {
		this.imageList = imageList;
		this.position = position;
		this.activity = activity;
		this.appContext = appContext;
	}
	@Override
	public void onClick(View v) {
		// Each entry is a map keyed by "path"; the same string serves as both the disk-cache key
		// and the download URL.
		String filePath = ((Map<String, String>) imageList.get(position)).get("path");
		if(StringUtils.isEmpty(filePath)){
			ToastUtil.showToast(activity, "保存图片失败");
		}else{
			// The cache lookup may return null or a missing file; copyToDownloads then returns
			// false and the network fallback runs.
			File tempFile = ImageLoader.getInstance().getDiskCache().get(filePath);
			boolean flag = PhotoUtil.copyToDownloads(appContext, tempFile);
			if (flag) {
				ToastUtil.showToast(activity, "保存图片成功！");
				PopupUtil.dismissPopup();
			} else {
				boolean networkAvailable = CommonUtils.isNetworkAvailable(activity);
				if (!networkAvailable) {
					// When offline, the popup stays open after the toast.
					ToastUtil.showToast(activity,"当前网络不可用，请检查你的网络设置");
				} else {
					String downloadPath = PhotoUtil.getDownloadDir()+ System.currentTimeMillis() + ".jpg";
					HttpUtils httpHandler = new HttpUtils();
					httpHandler.download(filePath, downloadPath, true, true,
							new SaveImageCallback(this, appContext, downloadPath, activity));
				}
			}
		}
	}
}
