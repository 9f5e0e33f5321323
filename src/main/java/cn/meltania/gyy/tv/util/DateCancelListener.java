/*
 * Dismisses the shared date dialog; the limited date picker's cancel button uses it.
 */
package cn.meltania.gyy.tv.util;

import android.view.View;

/**
 * 日期取消逻辑
 *
 */
class DateCancelListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		DialogHelper.dateDialog.dismiss();
	}
}
