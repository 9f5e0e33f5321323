/*
 * Handles taps on a homework row's picture grid, opening the viewer for that row's record at the
 * tapped cell's index i.
 */
package cn.meltania.gyy.tv.activity.assignhomework.adapter;

import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final HomeworkAdapter adapter;
    private final int position;

    ImageItemClickListener(HomeworkAdapter adapter,int position) {
        this.adapter = adapter;
        this.position=position;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        adapter.openBigImage(position,i);
    }
}
