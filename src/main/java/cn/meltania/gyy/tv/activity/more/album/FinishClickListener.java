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
        // Hides the close button before finishing the activity.
        owner.closeButton.setVisibility(View.INVISIBLE);
        owner.finish();
    }
}
