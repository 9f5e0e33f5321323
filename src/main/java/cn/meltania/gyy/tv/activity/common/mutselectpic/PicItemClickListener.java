/*
 * Passes the grid position of a tapped picture to togglePicSelection, which flips its enabled flag
 * and refreshes the count and check mark.
 */
package cn.meltania.gyy.tv.activity.common.mutselectpic;

import android.view.View;
import android.widget.AdapterView;

class PicItemClickListener implements AdapterView.OnItemClickListener {
    private final ImgSelectActivity activity;

    PicItemClickListener(ImgSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int posi, long id) {
    	activity.togglePicSelection(posi);
    }

}
