/*
 * Click listener given to the exchange result dialog for server code 211; a click dismisses the
 * dialog through DialogHelper.
 */
package cn.meltania.gyy.tv.http;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class FailureDialogListener implements View.OnClickListener {
	final ExchangeCallBack owner;

	FailureDialogListener(ExchangeCallBack exchangecallback) {
		owner = exchangecallback;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.dismissDialog();
	}
}
