/*
 * Lists score history entries from a List of PersonSummary objects, with rows cached in
 * ScoreDetailsHolder tags. Each row shows the title as the entry type, the name as the time, and
 * the phone field as the signed score change, colored by its sign. An entry flagged active also
 * shows a month header, taking the month text from email and the sum from remark.
 */
package cn.meltania.gyy.tv.activity.personalhub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.PersonSummary;

import java.util.List;

/**
 * 积分明细适配器
 */
@SuppressWarnings("unchecked")
public class ScoreDetailsAdapter extends BaseAdapter {
    private Context context;
    private List details;

    public ScoreDetailsAdapter(Context context, List details) {
        this.context = context;
        this.details = details;
    }

    public PersonSummary getDetail(int position) {
        return (PersonSummary) details.get(position);
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreDetailsHolder holder;
        if (convertView == null) {
            holder = new ScoreDetailsHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adi_score_details, null);

            holder.monthLayout = (LinearLayout) convertView.findViewById(R.id.llMonth);
            holder.monthText = (TextView) convertView.findViewById(R.id.tvMonth);
            holder.sumText = (TextView) convertView.findViewById(R.id.tvSum);

            holder.typeText = (TextView) convertView.findViewById(R.id.tvType);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
            holder.detailText = (TextView) convertView.findViewById(R.id.tvScoreDetails);

            convertView.setTag(holder);

        } else {
            holder = (ScoreDetailsHolder) convertView.getTag();
        }

        PersonSummary score = getDetail(position);

        // The text is green when the change contains "+" and yellow when it contains "-". Because
        // "+" is checked first, a string with both signs is green. getPhone must not return null
        // here.
        if (score.getPhone().contains("+")) {
            holder.detailText.setTextColor(context.getResources().getColor(R.color.green_txt));
        } else if (score.getPhone().contains("-")) {
            holder.detailText.setTextColor(context.getResources().getColor(R.color.yellow));
        }

        // The header is hidden first because a recycled row may still show it from an active
        // entry. Only an active entry turns it back on below.
        holder.monthLayout.setVisibility(View.GONE);

        holder.typeText.setText(score.getTitle());
        holder.timeText.setText(score.getName());
        holder.detailText.setText(score.getPhone());

        // The month and sum labels are set only here, so an inactive row leaves them untouched but
        // hidden.
        if (score.isActive()) {
            holder.monthLayout.setVisibility(View.VISIBLE);
            holder.monthText.setText(score.getEmail());
            holder.sumText.setText(score.getRemark());
        }
        return convertView;
    }
}
