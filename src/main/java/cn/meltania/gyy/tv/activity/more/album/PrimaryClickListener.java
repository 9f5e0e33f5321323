/*
 * Click handler that forwards the clicked view to the edit controller's confirmDelete.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener
{
    final AlbumEditController owner;

    PrimaryClickListener(AlbumEditController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.confirmDelete(v);
    }
}
