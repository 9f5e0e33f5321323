/*
 * Gives bound clients a handle on the service. Start, reconnect and presence calls go straight to
 * it, and getStatus exposes its status field: 0 pending, 1 connected, -1 failed.
 */
package cn.meltania.gyy.tv.services;

import android.os.Binder;

public class XmppBinder extends Binder {
final XmppService service;

	public XmppBinder(XmppService service) {
		super();
		this.service = service;
	}

	public void start() {
		service.startConnect();
	}
	
	public void setPresence(int presence) {
		service.setPresence(presence);
	}

	public int getStatus() {
		return service.status;
	}
	
	public void reconnect() {
		service.reconnect();
	}
}
