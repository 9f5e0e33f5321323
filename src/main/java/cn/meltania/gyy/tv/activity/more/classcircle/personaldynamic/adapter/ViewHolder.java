/*
 * Holds one row's child views so PersonalDynamicAdapter looks them up once per inflated row and
 * reads them back from the row's tag on reuse.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.customview.EmojiTextView;
import cn.meltania.gyy.tv.customview.NoScrollGridView;

class ViewHolder {

    LinearLayout contentLayout;
    NoScrollGridView photoGrid;
    TextView dayText;
    TextView monthText;
    EmojiTextView contentText;
    TextView yesterdayText;
    final PersonalDynamicAdapter adapter;

    ViewHolder(PersonalDynamicAdapter adapter) {
        this.adapter = adapter;
    }
}
