/*
 * A long press on a full-size photo opens the controller's save popup, reached through the pager
 * adapter's owner. Returning true consumes the event.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener
{
    final ImagePagerAdapter owner;

    ImageLongClickListener(ImagePagerAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v)
    {
        owner.owner.showSavePopup();
        return true;
    }
}
