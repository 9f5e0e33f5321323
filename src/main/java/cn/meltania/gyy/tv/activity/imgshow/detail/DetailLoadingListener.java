/*
 * Loading listener that each detail fragment hands to the image loader. The start and completion
 * callbacks are empty. onLoadingFailed matches each failure type without acting, so nothing here
 * reacts to a failed load, and the fragment's progress bar is never touched.
 */
package cn.meltania.gyy.tv.activity.imgshow.detail;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DetailLoadingListener extends SimpleImageLoadingListener {
	
	final ImageDetailFragment fragment;
	
	DetailLoadingListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		switch (failReason.getType()) {
			case IO_ERROR:
				break;
			case DECODING_ERROR:
				break;
			case NETWORK_DENIED:
				break;
			case OUT_OF_MEMORY:
				break;
			case UNKNOWN:
				break;
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

}
