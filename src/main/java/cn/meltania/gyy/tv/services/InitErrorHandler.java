/*
 * Posts what 0 to the service handler when the init thread dies uncaught, which ServiceHandler
 * turns into a failure toast.
 */
package cn.meltania.gyy.tv.services;

class InitErrorHandler implements Thread.UncaughtExceptionHandler {
final XmppService service;

	InitErrorHandler(XmppService service) {
		this.service = service;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
        service.handler.sendEmptyMessage(0);
	}

}
