/*
 * Opens a date picker bound to the given text field and resets that field's border to
 * shape_gray_stroke_white_solid. This replaces any error border left by a failed form check.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.FocusBorderUtils;

class ShapeStyleClickListener implements android.view.View.OnClickListener {

    final ChatInputPanel activity;
    private final TextView textView;

     ShapeStyleClickListener( ChatInputPanel panel, TextView textview)
    {
        activity = panel;
        textView = textview;
    }

    public void onClick(View v)
    {
        DialogHelper.showDatePicker(activity.activity, textView);
        FocusBorderUtils.setBorder(textView, R.drawable.shape_gray_stroke_white_solid);
    }
}
