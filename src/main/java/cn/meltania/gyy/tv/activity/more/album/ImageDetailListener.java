package cn.meltania.gyy.tv.activity.more.album;

/**
 * The owner is kept but no methods are implemented.
 */
class ImageDetailListener implements ImageActionCallback
{
    final AlbumDetailImgActivity owner;

    ImageDetailListener(AlbumDetailImgActivity owner)
    {
        this.owner = owner;
    }
}
