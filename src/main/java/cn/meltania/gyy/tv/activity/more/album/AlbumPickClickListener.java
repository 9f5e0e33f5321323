/*
 * Click handler that asks the detail activity's controller to show album info, passing the
 * activity's action bar view and right container.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class AlbumPickClickListener implements View.OnClickListener
{
    final AlbumDetailActivity owner;

    AlbumPickClickListener(AlbumDetailActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.controller.showAlbumInfo(owner.actionBarView, owner.rightContainer);
    }
}
