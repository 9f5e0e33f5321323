/*
 * Feeds the picture grid of a multi-picture post: one cell per non-empty URL, each loading a
 * thumbnail rather than the full picture. Cells are inflated through the owning adapter's activity
 * and reused through ImageGridHolder.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;

import java.util.List;

class ImageGridAdapter extends BaseAdapter {
    final ClassCircleAdapter owner;
    private List urls = null;

    public ImageGridAdapter(ClassCircleAdapter owner, List urls) {
        super();
        this.owner = owner;
        this.urls = urls;
    }

    public String getUrl(int position) {
        return urls == null ? null : (String) urls.get(position);
    }

    /**
     * A null list counts as empty, so the grid shows no cells.
     */
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    public Object getItem(int position) {
        return getUrl(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridHolder holder;
        if (convertView == null) {
            holder = new ImageGridHolder(this);
            convertView = owner.activity.getLayoutInflater().inflate(R.layout.adi_gridview_classcircle_image, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_img);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridHolder) convertView.getTag();
        }
        // The thumbnail URL swaps every ".jpg" for "_thb.jpg", e.g. ".../p1.jpg" becomes
        // ".../p1_thb.jpg"; a URL without ".jpg" is loaded unchanged.
        String url = getUrl(position).replace(".jpg", "_thb.jpg");
        holder.image.setTag(url);
        ImageLoaderHelper.displayImage(url, holder.image, null);
        return convertView;
    }


}
