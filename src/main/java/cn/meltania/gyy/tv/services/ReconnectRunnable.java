/*
 * Rebuilds the session on a worker thread. It disconnects, tears down and reinitialises Smack,
 * then logs in, rejoins the room and requests history. Status is set to 1 on success or -1 on any
 * exception.
 */
package cn.meltania.gyy.tv.services;

import cn.meltania.gyy.tv.xmpp.XmppClient;

import org.jivesoftware.smack.SmackAndroid;

class ReconnectRunnable implements Runnable {
final XmppService service;

	ReconnectRunnable(XmppService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		try {
            		XmppClient.getInstance().disconnect();
			SmackAndroid.init(service.getApplicationContext()).onDestroy();
			service.initSmack();
			
			service.login();
			service.joinRoom();
			service.reportStatus();

			service.status = 1;
		} catch (Exception e) {
			service.status = -1;
			e.printStackTrace();
		}
	}

}
