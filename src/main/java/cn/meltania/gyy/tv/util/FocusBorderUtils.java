/*
 * Attaches focus listeners that set a border drawable on text fields, defaulting to the
 * gray-stroke shape. It also sets borders directly, with the red-stroke shape used as the error
 * border.
 */
package cn.meltania.gyy.tv.util;

import android.widget.EditText;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

public class FocusBorderUtils {
    public static void setFocusBorder(final EditText et) {
		setFocusBorder(et, R.drawable.shape_gray_stroke_white_solid);
	}
	/**
	 * Replaces any focus listener already set on the view.
	 */
	public static void setFocusBorder(final EditText et, int res) {
		et.setOnFocusChangeListener(new EditTextFocusListener(et, res));
	}
	public static void setFocusBorder(final TextView tv) {
		setFocusBorder(tv, R.drawable.shape_gray_stroke_white_solid);
	}
	public static void setFocusBorder(final TextView tv, int res) {
		tv.setOnFocusChangeListener(new TextViewFocusListener(tv, res));
	}
	public static void setErrorBorder(EditText et){
		setBorder(et,R.drawable.shape_red_stroke_white_solid);
	}
	public static void setBorder(EditText et, int res){
		et.setBackgroundResource(res);
	}

	public static void setErrorBorder(TextView tv){
		setBorder(tv,R.drawable.shape_red_stroke_white_solid);
	}
	/**
	 * EditText extends TextView, so an EditText argument picks the EditText overload by its static
	 * type; both overloads do the same thing.
	 */
	public static void setBorder(TextView et, int res){
		et.setBackgroundResource(res);
	}
}
