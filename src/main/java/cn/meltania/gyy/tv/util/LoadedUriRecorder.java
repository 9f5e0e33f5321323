/*
 * Completion listener that adds a URI to the shared synchronized loadedUris list when a non-null
 * bitmap arrives for a view whose tag equals that URI; a URI already in the list is skipped.
 */
package cn.meltania.gyy.tv.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class LoadedUriRecorder extends SimpleImageLoadingListener {
    static final List loadedUris = Collections.synchronizedList(new LinkedList());

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        if (null != loadedImage && !StringUtils.isEmpty(uri) && null != view && uri.equals(view.getTag())) {
            boolean isNew = !loadedUris.contains(uri);
            if (isNew) {
                loadedUris.add(uri);
            }
        }
    }
}
