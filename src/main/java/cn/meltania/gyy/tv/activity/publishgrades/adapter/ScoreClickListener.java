/*
 * Handles a tap on one score cell: it hides the cell's add icon and score text, posts message -1
 * to the adapter's handler, stores the cell's position as the model's current index, highlights
 * the cell with the blue background, then posts message 2.
 */
package cn.meltania.gyy.tv.activity.publishgrades.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

class ScoreClickListener implements View.OnClickListener {
    final ScoreAdapter adapter;
    private final ImageView addIcon;
    private final LinearLayout root;
    private final TextView scoreView;
    private final int position;

    ScoreClickListener(ScoreAdapter adapter, ImageView imageView, TextView textView, int i, LinearLayout linearLayout) {
        this.adapter = adapter;
        this.addIcon = imageView;
        this.scoreView = textView;
        this.position = i;
        this.root = linearLayout;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.addIcon.setVisibility(View.GONE);
        this.scoreView.setVisibility(View.GONE);
        this.adapter.handler.sendEmptyMessage(-1);
        // The stored index is the adapter position captured when this cell was drawn.
        this.adapter.model.setCurrentIndex(this.position);
        this.root.setBackgroundResource(R.drawable.shape_blue_stroke_white_solid);
        this.adapter.handler.sendEmptyMessage(2);
    }
}
