/*
 * Click handler that ends the owning AlbumDetailImgActivity, touching its navReturnText view
 * before calling finish().
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final AlbumDetailImgActivity owner;

    FinishClickListener(AlbumDetailImgActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Hides the return text before finishing the activity.
        owner.navReturnText.setVisibility(View.INVISIBLE);
        owner.finish();
    }
}
