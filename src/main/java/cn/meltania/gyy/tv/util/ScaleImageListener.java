/*
 * After a load, fits the bitmap into a maxWidth by maxHeight box while keeping its aspect ratio.
 * It resizes the ImageView's existing layout params, which must therefore already be set, and sets
 * a copy scaled by the same ratio.
 */
package cn.meltania.gyy.tv.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ScaleImageListener extends SimpleImageLoadingListener {
	private final ImageView imageView;
	private final int maxHeight;
	private final int maxWidth;

	ScaleImageListener(ImageView imageView, int maxHeight, int maxWidth) {
		this.imageView = imageView;
		this.maxHeight = maxHeight;
		this.maxWidth = maxWidth;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			int ow = loadedImage.getWidth();
			int oh = loadedImage.getHeight();
			float ratio = 1.0F;
			// Portrait images pin the height: 300x600 in a 500 box gives 250x500 and a ratio of
			// 0.833. Square and landscape images pin the width instead.
			if (ow < oh) {
				imageView.getLayoutParams().width = ow * maxHeight/oh;
				imageView.getLayoutParams().height = maxHeight;
				ratio = (float)maxHeight / oh;
			} else {
				imageView.getLayoutParams().width = maxWidth;
				imageView.getLayoutParams().height = oh * maxWidth / ow;
				ratio = (float)maxWidth / ow;
			}
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageBitmap(ImageLoaderHelper.scaleBitmap(ratio, loadedImage));
		}
	}
}
