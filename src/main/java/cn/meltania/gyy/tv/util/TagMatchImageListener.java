/*
 * Sets a grayscale copy of the loaded bitmap on the stored ImageView only when the load succeeded
 * and the view's tag equals the URI, so a view reused for another URI ignores a stale result.
 */
package cn.meltania.gyy.tv.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class TagMatchImageListener extends SimpleImageLoadingListener {
    private final ImageView imageView;

    TagMatchImageListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View tView, Bitmap finalBitmap) {
        if (null != finalBitmap && !StringUtils.isEmpty(imageUri) && null != tView && imageUri.equals(tView.getTag())) {
            imageView.setImageBitmap(PhotoUtil.toGrayscale(finalBitmap));
        }
    }
}
