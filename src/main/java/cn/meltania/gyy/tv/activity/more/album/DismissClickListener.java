/*
 * Closes the given popup window when its view is clicked. The controller reference is stored but
 * not read in this class.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener
{
    final PhotoBigShowController owner;

    private final PopupWindow popup;

    DismissClickListener(PhotoBigShowController owner, PopupWindow popup)
    {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        popup.dismiss();
    }
}
