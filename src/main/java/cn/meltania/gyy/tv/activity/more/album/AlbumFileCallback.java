/*
 * Stores the file chosen through OnFileChosenListener in the detail activity's photoFile field,
 * replacing any earlier choice.
 */
package cn.meltania.gyy.tv.activity.more.album;

import java.io.File;

class AlbumFileCallback implements OnFileChosenListener
{
    final AlbumDetailActivity owner;

    AlbumFileCallback(AlbumDetailActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFileChosen(File file)
    {
        owner.photoFile = file;
    }
}
