/*
 * Disconnects the shared XMPP client on a worker thread, printing and otherwise ignoring any
 * failure.
 */
package cn.meltania.gyy.tv.services;

import cn.meltania.gyy.tv.xmpp.XmppClient;

class LogoutThread extends Thread {
final XmppService service;

	LogoutThread(XmppService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		try {
            XmppClient.getInstance().disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
