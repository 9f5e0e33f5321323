/*
 * Runs the first-start sequence on a worker thread: Smack init, login, room join, history request
 * and push registration. Status becomes 1 only if every step succeeds, else -1.
 */
package cn.meltania.gyy.tv.services;

class InitRunnable implements Runnable {

final XmppService service;

	InitRunnable(XmppService service) {
		this.service = service;
	}


	@Override
	public void run() {
		try {
			service.initSmack();
			service.login();
			service.joinRoom();
			service.reportStatus();
			service.registerPush();
			
			service.status = 1;
		} catch (Exception ex) {
			ex.printStackTrace();

			service.status = -1;
		}
		
	}

}
