/*
 * Shows a list of JSON objects in Android's built-in one-line row, using each object's full name
 * or, when that is empty, its grade name. The list is kept by reference and may be null, in which
 * case the adapter reports no rows.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class SchoolClassAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list whose elements are cast to JSONObject on read, so any other element type fails in
     * getJsonItem.
     */
    private List items;

    public SchoolClassAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public JSONObject getJsonItem(int position) {
        // A null list gives null instead of failing; a position outside a non-null list throws
        // from List.get.
        return items == null ? null : (JSONObject) items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getJsonItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
        }

        JSONObject json = getJsonItem(position);

        TextView name = (TextView) convertView.findViewById(android.R.id.text1);

        // fall back to the grade name when the class has no full name
        String className = JsonUtils.getString(json, "fullName");
        if (StringUtils.isEmpty(className)) {
            className = JsonUtils.getString(json, "gradeName");
        }

        name.setText(className);

        return convertView;
    }

}
