/*
 * Holds the colours, paints, cell sizes and grid path used to draw a seven-column month calendar
 * for a CalendarView. The constructor sets default colours and weekday names. Width, height and
 * density must be assigned before initPaints, which derives every size and paint from the values
 * they hold at that moment.
 */
package cn.meltania.gyy.tv.customview;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.Log;

/**
 * 日历绘图类
 *
 */
class CalendarPainter {
	public int backgroundColor;// 背景颜色
	public int todayColor;// 今天文字颜色
	public int rangeColor;// 起始至终止的背景颜色
	public int specialColor;// 特殊颜色

	int textColor;// 文本颜色

	private int circleColor;// 圆形颜色

	int lineColor;// 直线颜色

	public Paint titlePaint;  // 标题画笔

	public Paint headerPaint;  // 日历头画笔  表示星期

	public Paint dayPaint; // 日历画笔

	public Paint linePaint;// 日历边框画笔

	public Paint circlePaint;// 选中日期画笔

	public Paint rangePaint;// 起止范围背景画笔
	public float rowHeight;
	public float columnWidth;
	public float titleHeight;  // 标题的高度
	public float headerHeight;  // 头部的高度
	public float density; // 密度
	public String[] weekDayNames;  // 星期的名字
	public Path gridPath;  // 分割线

	public float strokeWidth;

	final CalendarView calendarView;
	public int width;  // 容器的宽度
	public int height; // 容器的高度

	CalendarPainter(CalendarView calendarView) {
		this.calendarView = calendarView;
		backgroundColor = Color.parseColor("#FFFFFF");
		textColor = Color.BLACK;
		circleColor = Color.parseColor("#666666");
		lineColor = Color.parseColor("#CCCCCC");
		todayColor = Color.RED;
		specialColor = Color.parseColor("#CCFFFF");
		rangeColor = Color.parseColor("#99CCFF");
		weekDayNames = new String[] { "星期日", "星期一", "星期二", "星期三",
				"星期四", "星期五", "星期六" };
	}

	/**
	 * 绘图初始化
	 */
	public void initPaints() {
		// 星期、标题和头部的标示
		float rowHeight = height / 7f;
		headerHeight = 0;
		// The title takes 0.91 of a seventh of the height: with height 700 the seventh is 100 and
		// the title is 91.
		titleHeight = (float) ((rowHeight + rowHeight * 0.3f) * 0.7);
		// The remaining height is split into six week rows, so 700 minus 91 gives 101.5 per row.
		this.rowHeight = (height - headerHeight - titleHeight) / 6;
		columnWidth = width / 7f;

		// 直线画笔
		linePaint = new Paint();
		linePaint.setColor(lineColor);
		linePaint.setStyle(Paint.Style.STROKE);
		// Half a pixel per density unit, raised to at least 1, so a density of 0 or 1 still draws
		// a 1 px line.
		strokeWidth = (float) (0.5 * density);
		strokeWidth = strokeWidth < 1 ? 1 : strokeWidth;
		linePaint.setStrokeWidth(strokeWidth);
		// 日期画笔
		dayPaint = new Paint();
		dayPaint.setColor(textColor);
		dayPaint.setAntiAlias(true);
		// Day numbers take 40% of a row, about 40.6 for rows of 101.5.
		float textSize = this.rowHeight * 0.4f;
		Log.d("anCalendar", "text size:" + textSize);
		dayPaint.setTextSize(textSize);
		dayPaint.setTypeface(Typeface.DEFAULT_BOLD);

		// 标题画笔
		titlePaint = new Paint();
		titlePaint.setColor(textColor);
		titlePaint.setAntiAlias(true);
		float titleSize = titleHeight * 0.4f;
		titlePaint.setTextSize(titleSize);
		titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

		// 头部画笔
		headerPaint = new Paint();
		headerPaint.setColor(textColor);
		headerPaint.setAntiAlias(true);
		float headerTextSize = this.rowHeight * 0.5f;
		headerPaint.setTextSize(headerTextSize);
		headerPaint.setTypeface(Typeface.DEFAULT_BOLD);

		// 创建日期分割线路径
		gridPath = new Path();
		// The path starts at the origin, so this first segment is the top edge.
		gridPath.rLineTo(width, 0f);
		gridPath.moveTo(0f, headerHeight + titleHeight);
		gridPath.rLineTo(width, 0f);
		// Draws horizontal lines under week rows one to five, and vertical lines after columns one
		// to five that run from the header to the bottom.
		for (int i = 1; i < 6; i++) {
			gridPath.moveTo(0f, headerHeight + titleHeight + this.rowHeight * i);
			gridPath.rLineTo(width, 0f);
			gridPath.moveTo(columnWidth * i, headerHeight);
			gridPath.rLineTo(0f, height - headerHeight);
		}
		// This sixth column boundary completes the inner vertical lines; no left, right or bottom
		// edge is drawn.
		gridPath.moveTo(columnWidth * 6, headerHeight);
		gridPath.rLineTo(0f, height - headerHeight);

		// 选中日期画笔
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		circlePaint.setColor(circleColor);

		// 起止范围背景画笔
		rangePaint = new Paint();
		rangePaint.setAntiAlias(true);
		rangePaint.setStyle(Paint.Style.FILL);
		rangePaint.setColor(rangeColor);
	}
}
