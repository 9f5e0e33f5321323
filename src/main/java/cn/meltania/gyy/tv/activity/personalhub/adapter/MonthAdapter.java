/*
 * Backs a list of month entries held as Banner objects in an untyped List, drawing each row as a
 * single text label whose color follows the entry's clickable and visible flags. Every element
 * must be a Banner, or the cast in getMonthItem fails.
 */
package cn.meltania.gyy.tv.activity.personalhub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.Banner;

import java.util.List;

/**
 * 月份适配器
 */
@SuppressWarnings("unchecked")
public class MonthAdapter extends BaseAdapter {
    private Context context;
    private List months;

    public MonthAdapter(Context context, List months) {
        this.context = context;
        this.months = months;
    }

    public Banner getMonthItem(int position) {
        return (Banner) months.get(position);
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public Object getItem(int position) {
        return getMonthItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no text color or
        // label from an earlier row can carry over.
        convertView = LayoutInflater.from(context).inflate(R.layout.adi_month, null);
        TextView mon = (TextView) convertView.findViewById(R.id.tvItemMon);
        Banner month = getMonthItem(position);
        // Color rule: a clickable entry is yellow whatever its visible flag. An entry that is not
        // clickable but is visible is black, and one that is neither is gray.
        if(!month.isClickable()) {
            if(month.isVisible()) {
                mon.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                mon.setTextColor(context.getResources().getColor(R.color.gray_textColorF));
            }
        } else {
            mon.setTextColor(context.getResources().getColor(R.color.yellow));
        }
        mon
                .setText(month.getTitle());
        return convertView;
    }
}
