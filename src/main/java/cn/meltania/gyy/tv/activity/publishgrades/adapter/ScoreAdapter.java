/*
 * Backs a grid of participants for score entry. Each cell shows a name, the phone field of a
 * ContactCard and a bracketed note/remark summary, and shows either the phone text or an add icon
 * depending on whether the phone is empty. Tapping a cell's score area hands control to
 * ScoreClickListener, which uses this adapter's handler and model to mark that position as
 * current. Cell data comes from DataCache.participants at the same position, while getCount and
 * getItem use the list passed in.
 */
package cn.meltania.gyy.tv.activity.publishgrades.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.publishgrades.PublishGradeModel;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.module.dto.ContactCard;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.List;

public class ScoreAdapter extends BaseAdapter {
    /**
     * Package-private, so ScoreClickListener can post messages through it.
     */
    Handler handler;
    private Activity mActivity;
    private List mList;
    /**
     * Package-private; ScoreClickListener writes the tapped position into it with setCurrentIndex.
     */
    PublishGradeModel model;

    public ScoreAdapter(Activity activity, List mList, Handler handler, PublishGradeModel model) {
        this.mActivity = activity;
        this.mList = mList;
        this.handler = handler;
        this.model = model;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getCount() {
        return this.mList.size();
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {
        View item = LayoutInflater.from(this.mActivity).inflate(R.layout.adi_gridview_publishscores, (ViewGroup) null);
        final LinearLayout root = (LinearLayout) item.findViewById(R.id.llRoot);
        LinearLayout score = (LinearLayout) item.findViewById(R.id.linearlayout_add_scores);
        TextView value = (TextView) item.findViewById(R.id.publishgrade_student_name);
        final TextView publishgrade_scores = (TextView) item.findViewById(R.id.publishgrade_scores);
        TextView tvChildPar = (TextView) item.findViewById(R.id.tvChildPar);
        final ImageView add = (ImageView) item.findViewById(R.id.ivAdd);
        ContactCard card = (ContactCard) DataCache.participants.get(position);
        // Every cell is drawn with the gray-stroke background; a tap switches it to blue, and the
        // next redraw of that cell puts gray back.
        root.setBackgroundResource(R.drawable.shape_gray_stroke_white_solid);
        value.setText(card.getName());
        publishgrade_scores.setText(card.getPhone());
        tvChildPar.setText(formatScore(card));
        // A non-empty phone field shows the score text and hides the add icon; an empty one does
        // the reverse, so exactly one of the two is visible.
        if (!StringUtils.isEmpty(card.getPhone())) {
            publishgrade_scores.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
        } else {
            publishgrade_scores.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        }
        // The listener gets the views and position of this cell, so a tap acts on the cell it was
        // attached to.
        score.setOnClickListener(new ScoreClickListener(this, add, publishgrade_scores, position, root));
        return item;
    }

    /**
     * Builds the summary from note and remark. If either is empty, the fixed placeholder text is
     * returned; otherwise note "95" and remark "A" give "(95：A)" with a full-width colon.
     */
    private String formatScore(ContactCard card) {
        String scoreValue = card.getNote();
        String scoreLevel = card.getRemark();
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isEmpty(scoreValue) || StringUtils.isEmpty(scoreLevel)) {
            sb.append("未录入");
        } else {
            sb.append("(").append(scoreValue).append("：").append(scoreLevel).append(")");
        }
        return sb.toString();
    }
}
