/*
 * Receives codes posted by the error handlers on the looper of the thread that built the service.
 * Only what 0, from InitErrorHandler, shows a toast; other codes fall through with no action.
 */
package cn.meltania.gyy.tv.services;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.util.ToastUtil;

class ServiceHandler extends Handler {
final XmppService service;

	ServiceHandler(XmppService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			ToastUtil.showToast(service.getApplicationContext(), "聊天服务实例化失败");
			break;
		}
	}
}
