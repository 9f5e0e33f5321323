/*
 * Shows a list of strings as rows of a list widget, one inflated row per entry, with the text of
 * the first row tinted with the orange color resource.
 */
package cn.meltania.gyy.tv.activity.publishgrades.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

import java.util.List;

public class ExamNameAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list; getView casts each element to String, so a non-String entry throws
     * ClassCastException when its row is drawn.
     */
    private List testList;

    public ExamNameAdapter(Context context, List testList) {
        this.context = context;
        this.testList = testList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getCount() {
        return this.testList.size();
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public Object getItem(int position) {
        return this.testList.get(position);
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = this.inflater.inflate(R.layout.adi_publishgrade_examname, (ViewGroup) null);
        TextView textView = (TextView) itemView.findViewById(R.id.publishgrade_examname_item);
        // Only position 0 gets the orange color; every other row keeps the text color set in the
        // layout.
        if (position == 0) {
            textView.setTextColor(this.context.getResources().getColor(R.color.orange));
        }
        // The text is set after the color, so the first row shows its own entry in orange.
        textView.setText((String) this.testList.get(position));
        return textView;
    }
}
