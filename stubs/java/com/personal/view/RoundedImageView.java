/*
 * Stand-in for the rounded image view library (com.personal.view, not served by any registry here):
 * an ImageView clipped to rounded corners or an oval, with an optional border, reading its layout
 * attributes through the R$ classes of this package.
 */
package com.personal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

	private float cornerRadius;
	private float borderWidth;
	private int borderColor;
	private boolean oval;
	private final Path clip = new Path();
	private final RectF bounds = new RectF();
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.RoundedImageView);
		cornerRadius = a.getDimension(R$styleable.RoundedImageView_riv_corner_radius, 0);
		borderWidth = a.getDimension(R$styleable.RoundedImageView_riv_border_width, 0);
		borderColor = a.getColor(R$styleable.RoundedImageView_riv_border_color, 0xFF000000);
		oval = a.getBoolean(R$styleable.RoundedImageView_riv_oval, false);
		a.recycle();
		border.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		if (oval) {
			clip.addOval(bounds, Path.Direction.CW);
		} else {
			clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			border.setStrokeWidth(borderWidth);
			border.setColor(borderColor);
			canvas.drawPath(clip, border);
		}
	}
}
