/*
 * Retry button of the connection-error dialog: asks the XMPP service to reconnect, shows a
 * progress dialog, and after 3 seconds lets ReconnectTask recheck the connection, which may show
 * the dialog again.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.os.Handler;
import android.view.View;

import cn.meltania.gyy.tv.activity.main.MainActivity;
import cn.meltania.gyy.tv.util.DialogHelper;

class ReconnectClickListener implements View.OnClickListener {
	final MeetingListController controller;

	ReconnectClickListener(MeetingListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.dismissDialog();
		MainActivity.xmppBinder.reconnect();
		DialogHelper.showProgressDialog(controller.activity, "");
		new Handler().postDelayed(new ReconnectTask(this), 3000);
	}
}
