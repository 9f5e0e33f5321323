/*
 * Click handler that forwards the clicked view to the edit controller's submit.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener
{
    final AlbumEditController owner;

    SecondaryClickListener(AlbumEditController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.submit(v);
    }
}
