/*
 * Rejoins the class room and requests history off the main thread. It then sets the service status
 * to 1 if the client is still connected, or to -1 otherwise; any exception also yields -1.
 */
package cn.meltania.gyy.tv.services;

import cn.meltania.gyy.tv.xmpp.XmppClient;

class ConnectThread extends Thread {
final XmppService service;

	ConnectThread(XmppService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		try {
			service.joinRoom();
			service.reportStatus();

			if (XmppClient.getInstance().isConnected()) {
				service.status = 1;
			} else {
                service.status = -1;
			}
		} catch (Exception e) {
			service.status = -1;
		}
	}

}
