/*
 * Scroller whose scroll durations are multiplied by an adjustable scale factor, which is 1.0 by
 * default.
 */
package cn.meltania.gyy.tv.customview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller {
	private double scale = 1.0;

	public DurationScaleScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}
	
	public void setScale(double scale) {
		this.scale = scale;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// A 250 ms scroll with scale 2.0 lasts 500 ms; the product is truncated to an int.
		super.startScroll(startX, startY, dx, dy, (int) (duration * scale));
	}
}
