/*
 * Pager adapter over the controller's photo maps that builds one ImageDetailFragment per page.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.support.v4.app.Fragment;

import java.util.List;
import java.util.Map;

public class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter
{
    final PhotoBigShowController owner;

    public List<Map<String, String>> items;

    public ImagePagerAdapter(PhotoBigShowController owner, android.support.v4.app.FragmentManager fm,
            List<Map<String, String>> items)
    {
        super(fm);
        this.owner = owner;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        // A null list gives zero pages instead of an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        // Removes every "_thb" in the imageContent URL to get the full-size image, so "p_thb.jpg"
        // becomes "p.jpg". A map without imageContent throws here.
        String url = items.get(position).get("imageContent").replace("_thb", "");
        return ImageDetailFragment.newInstance(url, new ImageLongClickListener(this));
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE: pages are recreated whenever the data set changes
        return -2;
    }
}
