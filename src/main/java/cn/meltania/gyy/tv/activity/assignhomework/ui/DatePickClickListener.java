package cn.meltania.gyy.tv.activity.assignhomework.ui;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

/**
 * Opens the date picker that writes the homework date into the date text.
 */
class DatePickClickListener implements View.OnClickListener {
	final PublishHomeworkFragment outer;

	DatePickClickListener(PublishHomeworkFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// dateText is read when the click happens, not when the listener is built.
		DialogHelper.showDatePicker(outer.getActivity(), outer.dateText);
	}
}
