/*
 * Opens the full-screen viewer for a row with a single picture, always starting at index 0 of that
 * record's contentPic list.
 */
package cn.meltania.gyy.tv.activity.assignhomework.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final HomeworkAdapter adapter;
    private final int position;

    ImageClickListener(HomeworkAdapter adapter,int position) {
        this.adapter = adapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        adapter.openBigImage(position,0);
    }

}
