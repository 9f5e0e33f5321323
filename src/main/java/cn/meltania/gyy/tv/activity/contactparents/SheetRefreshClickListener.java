/*
 * On click, calls the host panel's d(), then a(), then c(), in that order.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.view.View;

class SheetRefreshClickListener implements View.OnClickListener {
	final ChatInputPanel host;

	SheetRefreshClickListener(ChatInputPanel host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.d();
		this.host.a();
		this.host.c();
	}
}
