package cn.meltania.gyy.tv.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 日历视图（由 CalendarPainter 绘制的宿主）
 */
public class CalendarView extends View {

	/**
	 * Only the XML inflation constructor is provided.
	 */
	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
