/*
 * Holds the single image view of a grid cell for reuse across recycled cells.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.widget.ImageView;

class ImageGridHolder {
    final ImageGridAdapter owner;
    ImageView image;

    ImageGridHolder(ImageGridAdapter owner) {
        this.owner = owner;
    }
}
