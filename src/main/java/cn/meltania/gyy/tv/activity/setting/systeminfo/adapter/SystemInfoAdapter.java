/*
 * Draws each message map as a row with its title parsed as HTML and its publish time cut to 16
 * characters. Rows are recycled through a holder kept in the view's tag, so findViewById runs only
 * when a row is first inflated. The caller's list is held by reference, so the count follows
 * changes made to it.
 */
package cn.meltania.gyy.tv.activity.setting.systeminfo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

import java.util.List;
import java.util.Map;

public class SystemInfoAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;

    public SystemInfoAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list must not be null, since size is called on it directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SystemInfoViewHolder holder;

        if (convertView == null) {

            holder = new SystemInfoViewHolder(this);

            convertView = inflater.inflate(R.layout.adi_pulltorefreshlistview_systeminfo_list, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.system_info_textView_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.system_info_textView_time);

            convertView.setTag(holder);

        } else {
            // A recycled row carries the holder set when it was inflated.
            holder = (SystemInfoViewHolder) convertView.getTag();
        }

        String title = (String) ((Map) items.get(position)).get("title");
        String time = (String) ((Map) items.get(position)).get("pubTime");
        // pubTime must be at least 16 characters long, or substring throws.
        time = time.substring(0, 16);

        holder.titleView.setText(Html.fromHtml(title));
        // The time is set as hint text, which shows only while the view's text is empty.
        holder.timeView.setHint(time);

        return convertView;
    }

}
