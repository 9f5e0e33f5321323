/*
 * Image-loading listener that ImageDetailFragment passes to each displayImage call. The start and
 * completion callbacks do nothing, so the loader's fade-in display is the only visible effect. The
 * failure callback branches on the reason type but acts on none of them.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadingListener2 extends SimpleImageLoadingListener
{
    final ImageDetailFragment owner;

    ImageLoadingListener2(ImageDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        // failure types are not reported to the user
        switch (failReason.getType())
        {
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
        // The default branch also covers any FailReason type not listed above.
        default:
            break;
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
    }
}
