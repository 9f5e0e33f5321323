/*
 * On click, calls the host panel's c().
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

class SheetCancelClickListener implements View.OnClickListener {
	final ChatInputPanel host;

	SheetCancelClickListener(ChatInputPanel host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		this.host.c();
	}
}
