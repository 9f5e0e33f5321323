/*
 * Feeds the picture grid inside a homework row. Each cell is one URL string from the given
 * JSONArray, loaded into a freshly inflated image view with the default image options.
 */
package cn.meltania.gyy.tv.activity.assignhomework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONArray;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private JSONArray data;

    /**
     * data holds URL strings only; HomeworkAdapter passes a record's contentPic array here when it
     * has two or more entries.
     */
    public ImageGridAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.length();
    }

    @Override
    public Object getItem(int position) {
        return JsonUtils.getStringAt(data, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = LayoutInflater.from(context).inflate(R.layout.activity_album_detail_item_img, null);

        ImageView ivimage =(ImageView) v.findViewById(R.id.item_img);

        // getItem returns the string at this position, so the cast matches what it hands back.
        String url = (String) getItem(position);

        ImageLoaderHelper.displayImage(url, ivimage, ImageLoaderHelper.defaultOptions);


        return v;
    }

}
