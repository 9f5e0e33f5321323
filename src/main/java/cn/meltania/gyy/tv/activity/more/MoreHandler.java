/*
 * Handler owned by MoreActivity. Message 0, sent by MainTipReceiver, makes it call refreshTips,
 * and any other code is ignored.
 */
package cn.meltania.gyy.tv.activity.more;

import android.os.Handler;
import android.os.Message;

class MoreHandler extends Handler {
	final MoreActivity activity;

	MoreHandler(MoreActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.refreshTips();
			break;
		}
	}
}
